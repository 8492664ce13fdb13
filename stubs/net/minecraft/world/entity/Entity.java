// Stand-in for Minecraft (the host): an entity's position, last tick's position and walk distance.
package net.minecraft.world.entity;

public abstract class Entity {
    public double f_19854_, f_19855_, f_19856_;
    public float f_19867_, f_19787_;
    private double x, y, z;
    private boolean invisible;

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }
}
