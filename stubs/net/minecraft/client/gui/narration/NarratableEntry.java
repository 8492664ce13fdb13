// Stand-in for Minecraft (the host): an element the narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
