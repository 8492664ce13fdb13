/*
 * Cleans the folder before each test and then loads the config, covering a missing file, zero and
 * negative numbers, an empty server list and unreadable JSON. Each test checks both the values
 * that were read and what is left on disk.
 */
package obrivia.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import obrivia.Game;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private static final Path CONFIG = Path.of("dreamcraftcapes/config/config.json");

    @BeforeEach
    void freshFolder() throws Exception {
        Game.clean();
    }

    @Test
    void firstLoadCreatesTheDefaultsAndPresetsAndRedownloadApply() throws Exception {
        ConfigManager.loadConfig();
        String json = Files.readString(CONFIG);
        // With no file present, loading writes the defaults, which include 30 iterations and the
        // default server.
        assertTrue(json.contains("\"SimulationIterations\": 30") && json.contains("mc.skyforge-uk.example"));

        ConfigManager.getConfig().useBasicSimulationPreset();
        assertEquals(15, ConfigManager.getSimulationIterations());
        assertEquals(3.0f, ConfigManager.getMaxBend());
        CapeConfig.useBasicSimulation();
        CapeConfig.useVanillaRendering();
        assertFalse(CapeConfig.USE_PHYSICS_SIMULATION);
        // The basic preset sets 15 iterations and a max bend of 3. The two CapeConfig switches
        // turn physics off and set the rotation multiplier to 0.8.
        assertEquals(0.8f, CapeConfig.ROTATION_MULTIPLIER);

        ConfigManager.setRedownload(true);
        ConfigManager.loadConfig();
        // The redownload flag survives a fresh loadConfig.
        assertTrue(ConfigManager.shouldRedownload());
    }

    @Test
    void zeroOrNegativeNumbersAreRepairedAndSaved() throws Exception {
        Game.write(CONFIG.toString(), "{\"Gravity\": -3, \"MaxBend\": 0, \"WindStrength\": 2}".getBytes());
        ConfigManager.loadConfig();
        assertEquals(25.0f, ConfigManager.getGravity());
        assertEquals(5.0f, ConfigManager.getMaxBend());
        assertEquals(2.0f, ConfigManager.getWindStrength());
        // Gravity of -3 and max bend of 0 are replaced by the defaults 25 and 5, while the
        // positive wind of 2 is kept. The repaired gravity is written back to the file.
        assertTrue(Files.readString(CONFIG).contains("\"Gravity\": 25.0"));
    }

    @Test
    void emptyServerListGetsItsEntryAndIsSaved() throws Exception {
        Game.write(CONFIG.toString(), "{\"AutomaticallyAddServers\": []}".getBytes());
        ConfigManager.loadConfig();
        assertEquals("mc.skyforge.example", ConfigManager.getConfig().AutomaticallyAddServers.get(0).ip);
        // An empty list is given mc.skyforge.example, and the file is saved with it.
        assertTrue(Files.readString(CONFIG).contains("mc.skyforge.example"));
    }

    @Test
    void unreadableFileGivesDefaultsAndIsNotOverwritten() throws Exception {
        Game.write(CONFIG.toString(), "not json {".getBytes());
        ConfigManager.loadConfig();
        assertEquals(25.0f, ConfigManager.getGravity());
        // Invalid JSON yields the default gravity of 25 and leaves the file's text exactly as
        // written.
        assertEquals("not json {", Files.readString(CONFIG));
    }
}
