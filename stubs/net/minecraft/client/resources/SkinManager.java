// Stand-in for Minecraft (the host): the profile skins; with no session server, a profile has none.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        return new HashMap<>();
    }

    /**
     * Registers nothing here, unlike Minecraft, which downloads the texture and registers it.
     */
    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return new ResourceLocation("skins/" + Integer.toHexString(texture.getUrl().hashCode()));
    }

    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        m_118815_(profile).forEach((type, texture) -> callback.m_118856_(type, m_118825_(texture, type), texture));
    }

    public interface SkinTextureCallback {
        void m_118856_(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
