/*
 * Builds a bare Minecraft and registers only BackendWarningHandler, leaving the backend check as
 * the only behaviour under test. For about a second of ticks the settings screen stays open and no
 * warning replaces it. After a switch to the title screen, the warning screen opens.
 */
package obrivia.capesclient;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import obrivia.Game;
import obrivia.dreamcraftcapes.gui.CapesConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/**
 * A launch that begins away from the title screen, with the backend down.
 */
class BackendWarningAwayTest {

    @Test
    void theBackendIsAskedOnlyOnTheTitleScreen() throws Exception {
        Game.clean();
        Minecraft minecraft = new Minecraft(new User("Alex", Game.ALEX), new File("."));
        MinecraftForge.EVENT_BUS.register(BackendWarningHandler.class);
        minecraft.m_91152_(new CapesConfigScreen(null));
        for (int i = 0; i < 20; i++) {
            minecraft.runTick();
            Thread.sleep(50);
        }
        // After 20 ticks the settings screen is still showing.
        assertInstanceOf(CapesConfigScreen.class, minecraft.f_91080_);
        minecraft.m_91152_(new TitleScreen());
        Game.until(() -> minecraft.f_91080_ instanceof ServerUnavailableScreen);
    }
}
