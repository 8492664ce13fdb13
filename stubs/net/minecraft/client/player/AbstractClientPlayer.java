// Stand-in for Minecraft (the host): a player on the client, with its PlayerInfo.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    private final PlayerInfo playerInfo;

    public AbstractClientPlayer(GameProfile profile, PlayerInfo playerInfo) {
        super(profile);
        this.playerInfo = playerInfo;
    }

    public ResourceLocation m_108561_() {
        return playerInfo == null ? null : playerInfo.getCapeLocation();
    }
}
