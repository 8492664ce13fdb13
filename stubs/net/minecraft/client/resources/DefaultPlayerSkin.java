// Stand-in for Minecraft (the host): the default skins, Steve's wide and Alex's slim, by UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/alex.png");

    private static boolean isAlex(UUID uuid) {
        return (uuid.hashCode() & 1) == 1;
    }

    public static ResourceLocation m_118627_(UUID uuid) {
        return isAlex(uuid) ? ALEX : STEVE;
    }

    public static String m_118629_(UUID uuid) {
        return isAlex(uuid) ? "slim" : "default";
    }
}
