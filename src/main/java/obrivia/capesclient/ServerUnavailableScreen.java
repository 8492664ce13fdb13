/*
 * Shows a warning that the cape backend is unreachable, with one button that passes DISCORD_URL to
 * Util.m_137581_().m_137646_ and one that returns to the screen it was opened from.
 * BackendWarningHandler creates it with the title screen of that moment as previousScreen, and
 * m_7379_ hands that screen back to Minecraft.m_91087_().m_91152_. m_6305_ draws the title and a
 * fixed block of text lines centered on half of f_96543_.
 */
package obrivia.capesclient;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;

public class ServerUnavailableScreen extends Screen {

    private static final String BACKEND_URL = "https://capes.example/";
    private static final String DISCORD_URL = "https://discord.gg/example";

    /**
     * Holds the screen shown before this one, which is restored when the player continues.
     */
    private final Screen previousScreen;

    public ServerUnavailableScreen(Screen previousScreen) {
        super(new TextComponent("Dreamcraft Capes Warning"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int buttonY = this.f_96544_ - 40;

        // The two 100-wide buttons sit 4 pixels apart around the center and 40 above f_96544_;
        // with f_96543_ at 400 they span x 98 to 198 and 202 to 302.
        this.m_142416_(new Button(
                centerX - 102,
                buttonY,
                100,
                20,
                new TextComponent("Open Discord"),
                button -> Util.m_137581_().m_137646_(DISCORD_URL)
        ));

        this.m_142416_(new Button(
                centerX + 2,
                buttonY,
                100,
                20,
                new TextComponent("Continue"),
                button -> this.m_7379_()
        ));
    }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(this.previousScreen);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(poseStack);
        int centerX = this.f_96543_ / 2;
        // The title is drawn at y 30 and the text starts 30 lower; each line then advances 12, so
        // the twelve lines run from y 60 to 192, with empty strings leaving blank rows.
        int y = 30;
        this.m_93215_(poseStack, this.f_96547_, this.f_96539_, centerX, y, 0xFF5555);
        y += 30;
        String[] lines = new String[]{
                "Hello, it appears that our backend server at",
                BACKEND_URL,
                "is unreachable right now.",
                "",
                "If you've already launched the game with our Capes mod before,",
                "your cape will still show up because it is cached locally.",
                "",
                "If you have not launched it before, your regular Minecraft cape",
                "will show up until the server is back online.",
                "",
                "Visit our Discord group for updates:",
                DISCORD_URL
        };

        for (String line : lines) {
            // Only the line equal to DISCORD_URL gets its own color, so the link stands apart from
            // the body text.
            int color = line.equals(DISCORD_URL) ? 0x55FFFF : 0xFFFFFF;

            this.m_93208_(poseStack, this.f_96547_, line, centerX, y, color);
            y += 12;
        }

        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return true;
    }

}
