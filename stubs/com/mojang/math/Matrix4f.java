// Stand-in for Minecraft (the host): its older matrix type, on JOML's.
package com.mojang.math;

import org.joml.Matrix4fc;

public class Matrix4f extends org.joml.Matrix4f {
    public Matrix4f() {
    }

    public Matrix4f(Matrix4fc other) {
        super(other);
    }
}
