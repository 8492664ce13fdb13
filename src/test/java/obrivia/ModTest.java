/*
 * Starts the client once for the whole class on a cleaned folder. The backend serves a 64×32 cape
 * and a 64×64 skin for Alex. The tests drive real screens through widgets found by their labels.
 * All tests share the running client and the config file, so each screen test first sets a
 * TitleScreen, and the settings test undoes the toggle and the file removal it makes.
 */
package obrivia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import obrivia.capesclient.DreamCraftCapes;
import obrivia.config.ConfigManager;
import obrivia.dreamcraftcapes.gui.CapesConfigScreen;
import obrivia.startup.ServerAutoAdder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start on a fresh game folder, with the backend serving Alex's cape and skin: mod start,
 * servers, title screen, settings screen, player preview and the backend check that passes.
 */
class ModTest {
    private static final Path CONFIG = Path.of("dreamcraftcapes/config/config.json");
    private static Minecraft minecraft;

    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        Game.serve("capes/alex.png", Game.png(64, 32));
        // The skin is served under Alex's UUID with its dashes removed.
        Game.serve("skins/" + Game.ALEX.toString().replace("-", "") + ".png", Game.png(64, 64));
        minecraft = Game.start();
    }

    @Test
    void modStartLoadsTheConfigOnTheClientOnly() throws Exception {
        assertTrue(Files.exists(CONFIG));
        Files.delete(CONFIG);
        // With dist set to DEDICATED_SERVER, a new DreamCraftCapes must not write the config. dist
        // is then set back to CLIENT, both for the second check and for later tests.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new DreamCraftCapes();
        assertFalse(Files.exists(CONFIG));
        FMLEnvironment.dist = Dist.CLIENT;
        new DreamCraftCapes();
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void configServersJoinTheServerListOnce() throws Exception {
        Path servers = Path.of("servers.dat");
        // Startup has already added the config's default server. servers.dat is read here as one
        // line per server, holding the name and the address separated by a tab.
        assertEquals("Skyforge Official Server\tmc.skyforge-uk.example", Files.readString(servers).trim());
        ServerAutoAdder.ensureServersFromConfig();
        // A second call adds nothing, because that address is already listed.
        assertEquals(1, Files.readAllLines(servers).size());
        ConfigManager.getConfig().AutomaticallyAddServers.add(new ConfigManager.ServerEntry("Second", "second.example"));
        ServerAutoAdder.ensureServersFromConfig();
        // An entry added to the config later is appended as the second line.
        assertEquals("Second\tsecond.example", Files.readAllLines(servers).get(1));
    }

    @Test
    void titleScreenHasTheCapesButtonOnTheQuitRowAndThePreviewAboveIt() {
        minecraft.m_91152_(new TitleScreen());
        AbstractWidget button = Game.widget("Dreamcraft Capes");
        AbstractWidget language = Game.widget("options.language");
        AbstractWidget accessibility = Game.widget("options.accessibility");
        // The capes button sits 104 right of the screen centre, on the quit button's row.
        assertEquals(minecraft.f_91080_.f_96543_ / 2 + 104, button.f_93620_);
        assertEquals(Game.widget("menu.quit").f_93621_, button.f_93621_);
        // Accessibility sits 24 above language, in the same column.
        assertEquals(language.f_93621_ - 24, accessibility.f_93621_);
        assertEquals(language.f_93620_, accessibility.f_93620_);
        // The preview's top is 175 (140 + 35) above the capes button's top.
        assertEquals(button.f_93621_ - 140 - 35, Game.widget("PlayerPreviewWidget").f_93621_);
    }

    @Test
    void settingsScreenTogglesRedownloadChecksTheAccountAndGoesBack() throws Exception {
        minecraft.m_91152_(new TitleScreen());
        ((Button) Game.widget("Dreamcraft Capes")).m_5691_();
        assertInstanceOf(CapesConfigScreen.class, minecraft.f_91080_);

        ((Button) Game.widget("Redownload: OFF")).m_5691_();
        assertEquals("Redownload: ON", Game.widget("Redownload: ON").m_6035_().getString());
        // Turning redownload on is saved at once as UsePreviouslyDownloadedCape false. The
        // following click turns it off again, so later tests keep using the cache.
        assertTrue(Files.readString(CONFIG).contains("\"UsePreviouslyDownloadedCape\": false"));
        ((Button) Game.widget("Redownload: ON")).m_5691_();

        AbstractWidget check = Game.widget("Check Account Status");
        ((Button) check).m_5691_();
        // The button is disabled while the account check runs.
        assertFalse(check.f_93623_);
        Game.until(() -> check.m_6035_().getString().equals("§aUser Account & Cape Found!"));
        // The found message appears first. Then the button gets back its label and becomes enabled
        // again.
        Game.until(() -> check.f_93623_ && check.m_6035_().getString().equals("Check Account Status"));
        Game.unserve("capes/alex.png");
        ((Button) check).m_5691_();
        // With Alex's cape removed, the check reports not found. The cape is then served again for
        // the tests that follow.
        Game.until(() -> check.m_6035_().getString().equals("§cUser Account Not Found"));
        Game.serve("capes/alex.png", Game.png(64, 32));

        ((Button) Game.widget("Back")).m_5691_();
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);
        ((Button) Game.widget("Dreamcraft Capes")).m_5691_();
        // Closing the settings screen returns to the title screen, just as Back does.
        minecraft.f_91080_.m_7379_();
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);
        Game.widget("Dreamcraft Capes");
    }

    @Test
    void playerPreviewDrawsTheCustomSkinAndCapeAndTurnsWhenDragged() throws Exception {
        minecraft.m_91152_(new TitleScreen());
        // Waits until both the skin and the cloak have been drawn with Alex's obrivia textures.
        Game.until(() -> Game.drawn("minecraft:player#main texture=obrivia:skins/alex") != null
                && Game.drawn("cloak texture=obrivia:capes/alex") != null);
        var before = Game.drawn("cloak").pose();
        // A drag with 36 as the fourth argument of m_7979_, followed by one tick, must change the
        // cloak's pose.
        Game.widget("PlayerPreviewWidget").m_7979_(0, 0, 0, 36, 0);
        minecraft.runTick();
        assertNotEquals(before, Game.drawn("cloak").pose());
    }

    @Test
    void backendThatAnswersIsPingedOnceAndShowsNoWarning() throws Exception {
        minecraft.m_91152_(new TitleScreen());
        Game.until(() -> Game.requests("HEAD / ObriVia-Backend-Warning") == 1);
        for (int i = 0; i < 20; i++) {
            minecraft.runTick();
            Thread.sleep(20);
        }
        // After the first HEAD request, 20 more ticks (about 0.4 s) must send no second request
        // and must leave the title screen in place.
        assertEquals(1, Game.requests("HEAD / ObriVia-Backend-Warning"));
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);
    }
}
