// Stand-in for Minecraft (the host): the elytra.
package net.minecraft.world.item;

public class ElytraItem extends Item {
}
