// Stand-in for Minecraft (the host): a player's profile, cloak position, bob and shown skin parts.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    public double f_36102_, f_36103_, f_36104_;
    public double f_36105_, f_36106_, f_36075_;
    public float f_36099_, f_36100_;
    /** The skin parts the player's options show. */
    public final Set<PlayerModelPart> shownParts = EnumSet.allOf(PlayerModelPart.class);
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public boolean m_36170_(PlayerModelPart part) {
        return shownParts.contains(part);
    }
}
