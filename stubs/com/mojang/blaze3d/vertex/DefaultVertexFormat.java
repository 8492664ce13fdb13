// Stand-in for Minecraft (the host): the vertex layouts the game has.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85819_ = new VertexFormat();
}
