// Stand-in for Minecraft (the host): what the narrator reads out.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
