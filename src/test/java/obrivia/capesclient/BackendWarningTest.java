/*
 * Starts the client with nothing served, waits for the warning screen, and tests its two buttons
 * and its escape path. It then serves Alex's cape and shows that cape lookups still send no GET
 * request.
 */
package obrivia.capesclient;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import obrivia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import org.junit.jupiter.api.Test;

/**
 * The start with the backend down.
 */
class BackendWarningTest {

    @Test
    void unreachableBackendOpensTheWarningOnceAndNothingIsDownloaded() throws Exception {
        Game.clean();
        Minecraft minecraft = Game.start();
        Game.until(() -> minecraft.f_91080_ instanceof ServerUnavailableScreen);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured because the Open Discord button is checked through the line
        // it prints. The original stream is put back straight after the click.
        System.setOut(new PrintStream(printed, true));
        ((Button) Game.widget("Open Discord")).m_5691_();
        System.setOut(out);
        assertTrue(printed.toString().contains("Opening https://discord.gg/example"));
        ((Button) Game.widget("Continue")).m_5691_();
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);

        minecraft.m_91152_(new ServerUnavailableScreen(new TitleScreen()));
        // The screen is closed only if m_6913_ allows it. If it does not, the screen stays open
        // and the next assertion fails.
        if (minecraft.f_91080_.m_6913_()) {
            minecraft.f_91080_.m_7379_();
        }
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);

        Game.serve("capes/alex.png", Game.png(64, 32));
        for (int i = 0; i < 20; i++) {
            new PlayerInfo(new GameProfile(Game.ALEX, "Alex")).getCapeLocation();
            minecraft.runTick();
            Thread.sleep(50);
        }
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);
        assertFalse(Files.exists(Path.of("obrivia/capes/alex.png")));
        // The cape is served only now. Twenty getCapeLocation calls over about a second must
        // neither save the file nor send any GET, and no second warning opens.
        assertEquals(0, Game.requests("GET"));
    }
}
