// Stand-in for Minecraft (the host): the font, 6 pixels a character; drawing text records it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int m_92750_(PoseStack poseStack, String text, float x, float y, int color) {
        RenderSystem.draw("text \"" + text + "\" at " + (int)x + "," + (int)y, null, poseStack.m_85850_().m_85861_());
        return (int)x + m_92895_(text);
    }
}
