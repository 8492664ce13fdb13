// Stand-in for Minecraft (the host): an item.
package net.minecraft.world.item;

public class Item {
}
