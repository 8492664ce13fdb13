/*
 * Draws a cape on a player model as a render layer, after three early-exit checks on the player
 * and its chest-slot item. The cape's tilt comes from position differences, the body rotation and
 * a bob term, each clamped and then turned into three rotations on the pose stack.
 */
package obrivia;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ElytraItem;

public class CustomCapeRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public CustomCapeRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render if player is not invisible and cape is visible
        if (player.m_20145_() || !player.m_36170_(PlayerModelPart.CAPE)) {
            return;
        }

        // Get cape texture using Minecraft's existing cape system
        ResourceLocation capeTexture = player.m_108561_();
        if (capeTexture == null) {
            return;
        }

        // Skip rendering if player is wearing elytra
        if (player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ElytraItem) {
            return;
        }

        // All early returns come before this call, so it is always matched by the m_85849_ call at
        // the end.
        poseStack.m_85836_();

        // Position cape correctly on player
        this.m_117386_().f_102810_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.0D, 0.125D);

        double dx = Mth.m_14139_(partialTick, player.f_36102_, player.f_36105_) - Mth.m_14139_(partialTick, player.f_19854_, player.m_20185_());
        double dy = Mth.m_14139_(partialTick, player.f_36103_, player.f_36106_) - Mth.m_14139_(partialTick, player.f_19855_, player.m_20186_());
        double dz = Mth.m_14139_(partialTick, player.f_36104_, player.f_36075_) - Mth.m_14139_(partialTick, player.f_19856_, player.m_20189_());

        // Blends the two rotation fields by partialTick: 0 gives f_20884_, 1 gives f_20883_, and
        // 0.5 gives the midpoint.
        float bodyRot = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTick;
        double sin = Mth.m_14031_(bodyRot * ((float)Math.PI / 180.0F));
        double cos = -Mth.m_14089_(bodyRot * ((float)Math.PI / 180.0F));

        float height = (float)dy * 10.0F;
        // A dy of 0.5 gives 5, a dy of 5 gives 50 which is clamped to 32, and a dy of -1 gives -10
        // which is clamped to -6.
        height = Mth.m_14036_(height, -6.0F, 32.0F);

        // swayX is the part of (dx, dz) along the body direction and swayZ the crosswise part,
        // both scaled by 100: a projection of 0.02 gives 2.
        float swayX = (float)(dx * sin + dz * cos) * 100.0F;
        float swayZ = (float)(dx * cos - dz * sin) * 100.0F;

        if (swayX < 0.0F) {
            swayX = 0.0F;
        }

        if (swayX > 165.0F) {
            swayX = 165.0F;
        }

        // Keeping swayZ within ±20 limits the swayZ/2 angles below to ±10.
        if (swayZ < -20.0F) {
            swayZ = -20.0F;
        }

        if (swayZ > 20.0F) {
            swayZ = 20.0F;
        }

        float bob = Mth.m_14179_(partialTick, player.f_36099_, player.f_36100_);
        // Adds a sine wave of amplitude 32 times bob; with bob 0, height is unchanged.
        height += Mth.m_14031_(Mth.m_14179_(partialTick, player.f_19867_, player.f_19787_) * 6.0F) * 32.0F * bob;

        // The first angle is 6 + swayX/2 + height, so swayX 2 and height 5 give 12; height is not
        // clamped again after the bob term, so it can pass 32.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(6.0F + swayX / 2.0F + height));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(swayZ / 2.0F));
        // A swayZ of 20 gives 170 and a swayZ of -20 gives 190.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - swayZ / 2.0F));

        this.m_117386_().m_103411_(poseStack, buffer.m_6299_(RenderType.m_110473_(capeTexture)), packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }
}
