// Stand-in for Minecraft (the host): takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    void m_5752_();
}
