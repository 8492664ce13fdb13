// Stand-in for Minecraft (the host): records each batch it ends, with the shader's texture.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(null);

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        RenderSystem.draw(builder.vertices + " vertices", RenderSystem.shaderTexture(), null);
    }
}
