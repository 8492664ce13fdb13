// Stand-in for Minecraft (the host): a humanoid model; drawing it records its root part.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    protected final ModelPart root;
    public final ModelPart f_102810_;

    public HumanoidModel(ModelPart root) {
        this.root = root;
        this.f_102810_ = root.m_171324_("body");
    }

    public void m_8009_(boolean visible) {
        root.f_104207_ = visible;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Colour and alpha are ignored here, unlike Minecraft, which tints every vertex with them.
        root.m_104301_(poseStack, buffer, packedLight, packedOverlay);
    }
}
