// Stand-in for Minecraft (the host): the player's model, wide or slim, with its cloak.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final ModelPart cloak;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.cloak = root.m_171324_("cloak");
    }

    public void m_103411_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        cloak.m_104301_(poseStack, buffer, packedLight, packedOverlay);
    }
}
