/*
 * Asks PlayerInfo for cape locations by name while the backend serves Steve's, Redo's and the null
 * cape. Downloads run in the background, so the tests poll until the location changes, and saved
 * files land under obrivia/capes with lower-case names.
 */
package obrivia.capesclient;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import obrivia.Game;
import obrivia.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A player's cape through PlayerInfo, with the backend serving Steve's, Redo's and the null cape.
 */
class CapeManagerTest {

    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        Game.serve("capes/steve.png", Game.png(64, 32));
        Game.serve("capes/redo.png", Game.png(64, 32));
        Game.serve("capes/null.png", Game.png(64, 32));
        Game.start();
    }

    private static ResourceLocation cape(String name) {
        // Each call uses a fresh random UUID, so only the name can pick the cape.
        return new PlayerInfo(new GameProfile(UUID.randomUUID(), name)).getCapeLocation();
    }

    @Test
    void playerInfoGivesTheBackendsCapeOnceDownloadedElseTheNullCape() throws Exception {
        ResourceLocation steve = new ResourceLocation("obrivia", "capes/steve");
        Game.until(() -> steve.equals(cape("Steve")));
        assertTrue(Files.exists(Path.of("obrivia/capes/steve.png")));
        assertNotNull(Minecraft.m_91087_().m_91097_().m_118506_(steve));
        // A name with no cape on the backend ends up with the obrivia null cape location.
        Game.until(() -> new ResourceLocation("obrivia", "capes/null").equals(cape("Nobody")));
    }

    @Test
    void aCachedFileIsUsedWithNoRequest() throws Exception {
        Game.write("obrivia/capes/cached.png", Game.png(64, 32));
        assertEquals(new ResourceLocation("obrivia", "capes/cached"), cape("Cached"));
        // A file that is already cached is returned on the first lookup, and no request is sent
        // for it.
        assertEquals(0, Game.requests("GET /api/capes/applied/Cached.png"));
    }

    @Test
    void redownloadFetchesAnExistingCapeAgainOncePerLaunch() throws Exception {
        Game.write("obrivia/capes/redo.png", Game.png(64, 32));
        ConfigManager.setRedownload(true);
        Game.until(() -> cape("Redo") != null && Game.requests("GET /api/capes/applied/Redo.png") == 1);
        for (int i = 0; i < 10; i++) {
            cape("Redo");
            Thread.sleep(50);
        }
        ConfigManager.setRedownload(false);
        // With redownload on, Redo's existing file is fetched once, and ten more lookups over 0.5
        // s add no request. Redownload is turned off before the assertion so that later tests are
        // unaffected.
        assertEquals(1, Game.requests("GET /api/capes/applied/Redo.png"));
    }
}
