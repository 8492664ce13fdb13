// Stand-in for Minecraft (the host): what the client knows of a player in view.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** The cape of the player's profile textures, if the skin manager has one. */
    public ResourceLocation getCapeLocation() {
        MinecraftProfileTexture cape = Minecraft.m_91087_().m_91109_().m_118815_(profile).get(MinecraftProfileTexture.Type.CAPE);
        return cape == null ? null : Minecraft.m_91087_().m_91109_().m_118825_(cape, MinecraftProfileTexture.Type.CAPE);
    }
}
