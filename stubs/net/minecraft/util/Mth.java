// Stand-in for Minecraft (the host): its maths helpers.
package net.minecraft.util;

public class Mth {
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact here; Minecraft's sin and cos read a lookup table.
     */
    public static float m_14031_(float value) {
        return (float)Math.sin(value);
    }

    public static float m_14089_(float value) {
        return (float)Math.cos(value);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
