// Stand-in for Minecraft (the host): a named model part; rendering records it with its texture and pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

public class ModelPart {
    public boolean f_104207_ = true;
    private final String name;
    private final Map<String, ModelPart> children = new HashMap<>();

    public ModelPart(String name) {
        this.name = name;
    }

    public ModelPart m_171324_(String child) {
        return children.computeIfAbsent(child, key -> new ModelPart(name + "/" + key));
    }

    /** The parts here sit at the model's origin, so they add nothing to the pose. */
    public void m_104299_(PoseStack poseStack) {
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        if (f_104207_) {
            RenderSystem.draw(name, buffer instanceof BufferBuilder builder ? builder.texture : null, poseStack.m_85850_().m_85861_());
        }
    }
}
