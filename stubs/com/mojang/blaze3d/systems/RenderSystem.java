// Stand-in for Minecraft (the host): in place of the GPU, records what each frame draws.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RenderSystem {
    /** What was drawn since the frame began: the part or text, its texture and its pose. */
    public static final List<Drawn> DRAWN = Collections.synchronizedList(new ArrayList<>());
    private static ResourceLocation shaderTexture;

    public record Drawn(String what, ResourceLocation texture, Matrix4f pose) {
        /** Also where the pose turns the part's back (+z): a tilt or a turn shows there. */
        @Override
        public String toString() {
            Vector3f back = pose == null ? null : pose.transformDirection(new Vector3f(0.0F, 0.0F, 1.0F)).normalize();
            return what + (texture == null ? "" : " texture=" + texture)
                    + (back == null || what.startsWith("text") ? "" : String.format(" facing (%.2f, %.2f, %.2f)", back.x, back.y, back.z));
        }
    }

    public static void draw(String what, ResourceLocation texture, Matrix4f pose) {
        DRAWN.add(new Drawn(what, texture, pose == null ? null : new Matrix4f(pose)));
    }

    public static void m_157427_(Supplier<?> shader) {
    }

    public static void m_157456_(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    public static ResourceLocation shaderTexture() {
        return shaderTexture;
    }

    public static void m_157429_(float red, float green, float blue, float alpha) {
    }
}
