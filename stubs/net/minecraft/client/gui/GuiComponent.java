// Stand-in for Minecraft (the host): the base of what draws on screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public abstract class GuiComponent {
    public static void m_93215_(PoseStack poseStack, Font font, Component text, int x, int y, int color) {
        m_93208_(poseStack, font, text.getString(), x, y, color);
    }

    public static void m_93208_(PoseStack poseStack, Font font, String text, int x, int y, int color) {
        font.m_92750_(poseStack, text, x - font.m_92895_(text) / 2, y, color);
    }
}
