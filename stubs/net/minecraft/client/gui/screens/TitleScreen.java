// Stand-in for Minecraft (the host): the title screen with the vanilla buttons in their vanilla places.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.TranslatableComponent;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(new TranslatableComponent("narrator.screen.title"));
    }

    /**
     * Every button but Quit does nothing when pressed, whereas Minecraft's open their screens.
     */
    @Override
    protected void m_7856_() {
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 4 + 48;
        add(x - 100, y, 200, "menu.singleplayer", button -> {});
        add(x - 100, y + 24, 200, "menu.multiplayer", button -> {});
        add(x - 100, y + 48, 200, "menu.online", button -> {});
        add(x - 124, y + 84, 20, "options.language", button -> {});
        add(x - 100, y + 84, 98, "menu.options", button -> {});
        add(x + 2, y + 84, 98, "menu.quit", button -> this.f_96541_.m_91395_());
        add(x + 104, y + 84, 20, "options.accessibility", button -> {});
    }

    private void add(int x, int y, int width, String key, Button.OnPress onPress) {
        this.m_142416_(new Button(x, y, width, 20, new TranslatableComponent(key), onPress));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
