// Stand-in for Minecraft (the host): a piece of text on screen.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
