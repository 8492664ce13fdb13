/*
 * Draws a draggable 3D preview of the GameProfile that Minecraft returns on each draw, with the
 * name text underneath. Each m_6305_ call picks a skin from CustomSkinManager, falling back to the
 * profile's SKIN texture from SkinManager and then to the default skin for the id. It chooses the
 * slim or wide model from a static per-UUID cache that an asynchronous SkinManager callback fills,
 * draws the body and, when CapeManager has one, a cape, then writes the name. m_7979_ adds
 * horizontal drag distance to rotationYaw, which the next draw applies.
 */
package obrivia.dreamcraftcapes.gui.playerrender;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import obrivia.capesclient.CapeManager;
import obrivia.capesclient.skin.CustomSkinManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class PlayerPreviewWidget extends AbstractWidget {

    /**
     * Built up from drag deltas with no limit and applied negated as the last turn in m_6305_.
     */
    private float rotationYaw = 0;
    /**
     * Factor for all three axes, with y given as -scale; the title-screen caller passes 45.
     */
    private final int scale;

    /**
     * Both variants are built once here, from two layers with false for wide and true for slim, so
     * each frame only picks one.
     */
    private final PlayerModel<LivingEntity> wideModel;
    private final PlayerModel<LivingEntity> slimModel;

    /**
     * Static, so an answer outlives the widget that asked for it; a concurrent map because the
     * SkinManager callback writes into it. A UUID that is missing means no answer yet.
     */
    private static final Map<UUID, Boolean> SLIM_CACHE = new ConcurrentHashMap<>();
    /**
     * Per instance, so each new widget may send one request of its own until the cache holds the
     * UUID.
     */
    private boolean slimCheckInitiated = false;

    public PlayerPreviewWidget(int x, int y, int width, int height, int scale) {
        super(x, y, width, height, new TextComponent(""));
        this.scale = scale;
        EntityModelSet modelSet = Minecraft.m_91087_().m_167973_();
        this.wideModel = new PlayerModel<>(modelSet.m_171103_(ModelLayers.f_171162_), false);
        this.slimModel = new PlayerModel<>(modelSet.m_171103_(ModelLayers.f_171166_), true);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        GameProfile profile = mc.m_91094_().m_92548_();
        SkinManager skinManager = mc.m_91109_();

        String playerName = profile.getName();
        String uuid = profile.getId().toString();
        
        // Runs on every draw; when the local lookup yields null, the profile's SKIN texture is
        // used if the map has one, else the default skin for the id.
        CustomSkinManager.downloadSkin(playerName, uuid);
        ResourceLocation skinLocation = CustomSkinManager.getLocalSkin(playerName);

        if (skinLocation == null) {
            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = skinManager.m_118815_(profile);
            if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                skinLocation = skinManager.m_118825_(map.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
            } else {
                skinLocation = DefaultPlayerSkin.m_118627_(profile.getId());
            }
        }

        boolean isSlim = getIsSlim(skinManager, profile);
        
        PlayerModel<LivingEntity> model = isSlim ? slimModel : wideModel;

        // Centred across the widget and placed 100 below its top, e.g. x 400 and width 100 give
        // centerX 450.
        int centerX = f_93620_ + f_93618_ / 2;
        int centerY = f_93621_ + 100;

        poseStack.m_85836_();
        poseStack.m_85837_(centerX, centerY, 100.0);
        // Steps apply in order: move to centre, scale with y negated, a fixed 180 degree turn,
        // then the drag yaw, so the yaw acts on the already flipped model.
        poseStack.m_85841_(scale, -scale, scale);
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(180.0F));
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-rotationYaw));

        model.m_8009_(true);
        model.f_102610_ = false;

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        
        VertexConsumer bodyBuffer = bufferSource.m_6299_(RenderType.m_110473_(skinLocation));
        model.m_7695_(poseStack, bodyBuffer, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The cape pass is skipped when CapeManager returns no location for the profile name.
        ResourceLocation customCape = CapeManager.getCapeLocation(profile.getName());
        if (customCape != null) {
            VertexConsumer capeBuffer = bufferSource.m_6299_(RenderType.m_110446_(customCape));
            
            // A nested push keeps the cape's 0.125 offset along z and its 180 and -15 degree turns
            // to the cape alone; they are undone before the outer pop.
            poseStack.m_85836_();
            poseStack.m_85837_(0, 0, 0.125);
            
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-15.0F));
            
            model.m_103411_(poseStack, capeBuffer, 0xF000F0, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
        bufferSource.m_109911_();

        // Drawn after both pops, 65 below the widget's top and centred by measured width, e.g.
        // width 100 and a 60-wide name give an offset of 20.
        String username = mc.m_91094_().m_92546_();
        int textWidth = mc.f_91062_.m_92895_(username);
        mc.f_91062_.m_92750_(poseStack, username, f_93620_ + (f_93618_ - textWidth) / 2, f_93621_ + 65, 0xFFFFFF);
    }

    /**
     * A cached UUID returns at once. Otherwise the default-skin check is returned and is never
     * cached. A SKIN answer without a model entry stores false.
     */
    private boolean getIsSlim(SkinManager skinManager, GameProfile profile) {
        UUID uuid = profile.getId();
        if (SLIM_CACHE.containsKey(uuid)) {
            return SLIM_CACHE.get(uuid);
        }

        // Ask the skin manager once for the real model type; until it answers, fall back to the default skin's model
        if (!slimCheckInitiated) {
            slimCheckInitiated = true;
            skinManager.m_118817_(profile, (type, location, texture) -> {
                if (type == MinecraftProfileTexture.Type.SKIN) {
                    String model = texture.getMetadata("model");
                    SLIM_CACHE.put(uuid, "slim".equals(model));
                }
            }, false);
        }

        return DefaultPlayerSkin.m_118629_(uuid).equals("slim");
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only the horizontal delta counts: each pixel adds 2.5, so a 72-pixel drag turns the
        // model 180.
        this.rotationYaw += (float)dragX * 2.5f;
        return true;
    }

    @Override
    public void m_142291_(NarrationElementOutput narrationElementOutput) {}
}
