// Stand-in for Minecraft (the host): counts vertices in place of a GPU buffer, for one texture.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

import net.minecraft.resources.ResourceLocation;

public class BufferBuilder implements VertexConsumer {
    /** The texture of the render type this buffer was taken for, or null. */
    public final ResourceLocation texture;
    int vertices;

    public BufferBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
    }

    @Override
    public VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z) {
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
