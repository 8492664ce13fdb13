// Stand-in for Minecraft (the host): an element that takes mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }
}
