/*
 * Replaces PlayerInfo's getCapeLocation result with CapeManager's cape for the profile name, when
 * there is one. It injects at the start of the method and cancels it with that value; otherwise
 * the original method runs unchanged.
 */
package obrivia.dreamcraftcapes.mixin;

import com.mojang.authlib.GameProfile;

import obrivia.capesclient.CapeManager;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public class PlayerInfoMixin {

    @Shadow(remap = false) private GameProfile profile;

    @Inject(method = "getCapeLocation", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectCustomCape(CallbackInfoReturnable<ResourceLocation> cir) {
        // A null profile or name returns without setting a value, so the original lookup runs.
        if (this.profile == null || this.profile.getName() == null) return;
        ResourceLocation customCape = CapeManager.getCustomCape(this.profile.getName());
        if (customCape != null) {
            cir.setReturnValue(customCape);
        }
    }
}
