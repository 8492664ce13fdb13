// Stand-in for Minecraft (the host): its older axis vectors, which give rotations about them.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f f_122225_ = new Vector3f(0.0F, 1.0F, 0.0F);

    private final float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternion m_122240_(float degrees) {
        Quaternion rotation = new Quaternion();
        rotation.rotationAxis((float)Math.toRadians(degrees), x, y, z);
        return rotation;
    }
}
