/*
 * Calls Manager.ensureCapeDownloaded while the backend serves Alex's cape, Steve's cape and a
 * 32×16 null cape. The texture is registered under the location the caller passes, and the file is
 * cached under dreamcraftcapes/capes using the name as given. A second call for a name that is
 * already cached does not register its new location.
 */
package obrivia.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import obrivia.Game;
import obrivia.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ManagerTest {

    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        Game.serve("capes/alex.png", Game.png(64, 32));
        Game.serve("capes/steve.png", Game.png(64, 32));
        Game.serve("capes/null.png", Game.png(32, 16));
        Game.start();
    }

    private static boolean registered(ResourceLocation location) {
        // A non-null result from m_118506_ counts as registered.
        return Minecraft.m_91087_().m_91097_().m_118506_(location) != null;
    }

    @Test
    void aNamesCapeIsRegisteredUnderTheCallersLocationAndCachedOnce() throws Exception {
        ResourceLocation location = new ResourceLocation("test", "alex");
        Manager.ensureCapeDownloaded(null, location, "Alex");
        Game.until(() -> registered(location));
        assertTrue(Files.exists(Path.of("dreamcraftcapes/capes/Alex.png")));

        ResourceLocation again = new ResourceLocation("test", "alex-again");
        Manager.ensureCapeDownloaded(null, again, "Alex");
        Thread.sleep(500);
        // The test sleeps 0.5 s and runs pending tasks, giving any registration time to happen,
        // before asserting that the second location is still unregistered.
        Minecraft.m_91087_().runTasks();
        assertFalse(registered(again));
    }

    @Test
    void aNameWithNoCapeGetsTheNullCape() throws Exception {
        ResourceLocation location = new ResourceLocation("test", "nobody");
        Manager.ensureCapeDownloaded(null, location, "Nobody");
        Game.until(() -> registered(location));
        // A name with no cape on the backend falls back to null.png, which is fetched exactly
        // once.
        assertEquals(1, Game.requests("GET /api/capes/null.png Mozilla"));
    }

    @Test
    void withoutPreviouslyDownloadedCapesNothingIsWritten() throws Exception {
        ConfigManager.getConfig().UsePreviouslyDownloadedCape = false;
        ResourceLocation location = new ResourceLocation("test", "steve");
        Manager.ensureCapeDownloaded(null, location, "Steve");
        Game.until(() -> registered(location));
        // The flag is restored before the assertion, so later tests see the cache enabled even if
        // the assertion fails.
        ConfigManager.getConfig().UsePreviouslyDownloadedCape = true;
        assertFalse(Files.exists(Path.of("dreamcraftcapes/capes/Steve.png")));
    }
}
