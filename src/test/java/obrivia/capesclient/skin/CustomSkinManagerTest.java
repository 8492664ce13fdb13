/*
 * Calls CustomSkinManager.downloadSkin directly with a name and a dashed UUID. The backend file is
 * keyed by the UUID with its dashes removed, and the saved file takes the lower-cased name under
 * obrivia/skins. The tests cover a successful save and registration, an existing file that is
 * kept, and a failed download that is not retried within 30 seconds.
 */
package obrivia.capesclient.skin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import obrivia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomSkinManagerTest {

    @BeforeAll
    static void start() throws Exception {
        Game.clean();
        // This is the test UUID used below, with its dashes removed.
        Game.serve("skins/0000000000000000000000000000000a.png", Game.png(64, 64));
        Game.start();
    }

    @Test
    void theBackendsSkinIsSavedAndRegistered() throws Exception {
        CustomSkinManager.downloadSkin("Steve", "00000000-0000-0000-0000-00000000000a");
        Game.until(() -> Files.exists(Path.of("obrivia/skins/steve.png")));
        ResourceLocation skin = CustomSkinManager.getLocalSkin("Steve");
        assertEquals(new ResourceLocation("obrivia", "skins/steve"), skin);
        assertNotNull(Minecraft.m_91087_().m_91097_().m_118506_(skin));
    }

    @Test
    void anExistingFileIsNeverReplaced() throws Exception {
        Game.write("obrivia/skins/kept.png", new byte[] {1});
        CustomSkinManager.downloadSkin("Kept", "00000000-0000-0000-0000-00000000000a");
        Thread.sleep(300);
        // The one-byte file is not a valid image, but it must still be left unchanged, so an
        // existing file is kept whatever it contains.
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(Path.of("obrivia/skins/kept.png")));
    }

    @Test
    void aFailedDownloadIsNotRetriedWithin30Seconds() throws Exception {
        String uuid = UUID.randomUUID().toString();
        String request = "GET /api/skins/get-skins.php?uuid=" + uuid.replace("-", "");
        CustomSkinManager.downloadSkin("Missing", uuid);
        Game.until(() -> Game.requests(request) == 1);
        Thread.sleep(300);
        Game.serve("skins/" + uuid.replace("-", "") + ".png", Game.png(64, 64));
        CustomSkinManager.downloadSkin("Missing", uuid);
        Thread.sleep(300);
        assertEquals(1, Game.requests(request));
        // The first download fails. The skin is then served, yet a second call within 30 s sends
        // no request and writes no file.
        assertFalse(Files.exists(Path.of("obrivia/skins/missing.png")));
    }
}
