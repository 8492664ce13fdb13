/*
 * Loads, repairs and saves a JSON settings file with Gson, keeping a single lazily created Config
 * in a static field that every getter reads through getConfig. The first getConfig call runs
 * loadConfig. That call writes a default file when none exists, replaces an empty or null server
 * list, and resets numeric cape settings that are zero or below to defaults, saving whenever it
 * changes something. setRedownload changes a value and saves at once. The public static final
 * constants are separate from Config, and no method in this class reads them.
 */
package obrivia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    
    /**
     * Fixed constants that do not depend on the JSON file, and their values differ from Config's
     * defaults: ROTATION_MULTIPLIER is 0 here but 1.0 in Config.
     */
    public static final boolean USE_PHYSICS_SIMULATION = true;
    public static final boolean PREFER_ADVANCED_SIMULATION = true; 
    public static final float ROTATION_MULTIPLIER = 0.0f;
    public static final boolean ADVANCED_RESPONSIVENESS = false;
    public static final boolean USE_SMOOTH_RENDERING = true;
    public static final boolean ENABLE_WIND_EFFECTS = false;  
    public static final float WIND_STRENGTH = 0.0f;  
    
  
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the working directory; saveConfig creates the
     * missing parent directories.
     */
    private static final Path CONFIG_PATH = Path.of("dreamcraftcapes/config/config.json");
    
    /**
     * Stays null until the first getConfig or loadConfig call; it has no synchronization.
     */
    private static Config config;
    
    /**
     * The field names are the JSON keys. Because Gson builds the object with the no-arg
     * constructor, any key missing from the file keeps the initializer value written here.
     */
    public static class Config {
        public boolean UsePreviouslyDownloadedCape = true;
        public List<ServerEntry> AutomaticallyAddServers = new ArrayList<>();
        

        public boolean UseAdvancedSimulation = true;
        public boolean UseSmoothRendering = true;
        public boolean UsePhysicsSimulation = true;
        public boolean EnableWindEffects = true;
        public float AdvancedResponsiveness = 1.2f;
        public float RotationMultiplier = 1.0f;
        public float WindStrength = 1.0f;
        public int SimulationIterations = 30;
        public float MaxBend = 5.0f;
        public float HeightMultiplier = 6.0f;
        public float StraveMultiplier = 1.0f; 
        public float Gravity = 25.0f;  
        public boolean PreferAdvancedSimulation = true;
        public boolean UseOptimizedRendering = false;
        
      
        public boolean DebugMode = false;
        public boolean ShowSimulationPoints = false;
        

        /**
         * Runs both for new Config() and before Gson applies the file's values, so a file that has
         * its own AutomaticallyAddServers array replaces this list. This entry differs from the
         * one loadConfig inserts when a loaded list is empty.
         */
        public Config() {
 
            if (AutomaticallyAddServers.isEmpty()) {
                AutomaticallyAddServers.add(new ServerEntry("Skyforge Official Server", "mc.skyforge-uk.example"));
            }
        }
        

        /**
         * Each preset sets only the fields it names and does not save; the caller must call
         * saveConfig for the change to reach disk.
         */
        public void useAdvancedSimulationPreset() {
            UseAdvancedSimulation = true;
            UsePhysicsSimulation = true;
            PreferAdvancedSimulation = true;
            AdvancedResponsiveness = 1.2f;
            RotationMultiplier = 1.0f;
            WindStrength = 1.0f;
            SimulationIterations = 30;
            MaxBend = 5.0f;
        }
        
        public void useBasicSimulationPreset() {
            UseAdvancedSimulation = false;
            UsePhysicsSimulation = true;
            PreferAdvancedSimulation = false;
            AdvancedResponsiveness = 1.0f;
            RotationMultiplier = 0.8f;
            WindStrength = 0.8f;
            SimulationIterations = 15;
            MaxBend = 3.0f;
        }
        
        /**
         * Leaves the simulation numbers as they are and turns wind effects on.
         */
        public void useVanillaRenderingPreset() {
            UsePhysicsSimulation = false;
            UseAdvancedSimulation = false;
            PreferAdvancedSimulation = false;
            EnableWindEffects = true;
        }
        
        public void usePerformancePreset() {
            UseAdvancedSimulation = false;
            UsePhysicsSimulation = true;
            UseSmoothRendering = false;
            UseOptimizedRendering = true;
            SimulationIterations = 10;
            AdvancedResponsiveness = 0.8f;
            EnableWindEffects = false; 
        }
        
        public void useQualityPreset() {
            UseAdvancedSimulation = true;
            UsePhysicsSimulation = true;
            UseSmoothRendering = true;
            PreferAdvancedSimulation = true;
            SimulationIterations = 40;
            AdvancedResponsiveness = 1.5f;
            WindStrength = 1.2f;
            MaxBend = 7.0f;
        }
    }
    
    /**
     * The no-arg constructor lets Gson build entries from JSON objects with name and ip keys.
     */
    public static class ServerEntry {
        public String name;
        public String ip;
        
        public ServerEntry() {}
        
        public ServerEntry(String name, String ip) {
            this.name = name;
            this.ip = ip;
        }
    }

    public static Config getConfig() {
        // Every path through loadConfig, including its catch, assigns a new or parsed Config, so
        // this method never returns null.
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    public static void loadConfig() {
        try {
            // A missing file is written out with default values straight away.
            if (Files.notExists(CONFIG_PATH)) {
                config = new Config();
                saveConfig();
                System.out.println("[DreamcraftCapes] Created default config.json");
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                config = GSON.fromJson(reader, Config.class);
                
                // Gson returns null for an empty file, and the result is treated as a missing
                // file.
                if (config == null) {
                    config = new Config();
                    saveConfig();
                    return;
                }
                
                // A null list comes from an explicit null in the JSON. Both the null and the empty
                // case get one default entry, and the file is written again.
                if (config.AutomaticallyAddServers == null || config.AutomaticallyAddServers.isEmpty()) {
                    config.AutomaticallyAddServers = new ArrayList<>();
                    config.AutomaticallyAddServers.add(new ServerEntry("Skyforge Network Official Server", "mc.skyforge.example"));
                    saveConfig();
                }
                
                // Runs only when a file was actually read, because freshly created defaults
                // already pass every check.
                ensureCapeConfigDefaults();
            }
        } catch (Exception e) {
            // A malformed file stays on disk untouched and the defaults live only in memory, so
            // the file is not overwritten until something calls saveConfig.
            System.err.println("[DreamcraftCapes] Failed to load config: " + e.getMessage());
            config = new Config();
        }
    }
    
 
    /**
     * Only values of zero or below are replaced: Gravity -5 becomes 25, while SimulationIterations
     * 10000 passes unchanged. A NaN float also passes, because NaN <= 0 is false.
     */
    private static void ensureCapeConfigDefaults() {
        boolean needsSave = false;
        
        if (config.SimulationIterations <= 0) {
            config.SimulationIterations = 30;
            needsSave = true;
        }
        if (config.MaxBend <= 0) {
            config.MaxBend = 5.0f;
            needsSave = true;
        }
        if (config.HeightMultiplier <= 0) {
            config.HeightMultiplier = 6.0f;
            needsSave = true;
        }
        if (config.StraveMultiplier <= 0) {
            config.StraveMultiplier = 1.0f;
            needsSave = true;
        }
        if (config.Gravity <= 0) {
            config.Gravity = 25.0f;
            needsSave = true;
        }
        if (config.AdvancedResponsiveness <= 0) {
            config.AdvancedResponsiveness = 1.2f;
            needsSave = true;
        }
        if (config.RotationMultiplier <= 0) {
            config.RotationMultiplier = 1.0f;
            needsSave = true;
        }
        if (config.WindStrength <= 0) {
            config.WindStrength = 1.0f;
            needsSave = true;
        }
        
        // Saves once after all the repairs rather than once for each field.
        if (needsSave) {
            saveConfig();
            System.out.println("[DreamcraftCapes] Updated config with cape settings defaults");
        }
    }

    /**
     * Writes the whole in-memory config over the file. Only IOException is caught here, so Gson
     * runtime exceptions reach the caller, and loadConfig catches those.
     */
    public static void saveConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
            
            System.out.println("[DreamcraftCapes] Saved config to " + CONFIG_PATH);
        } catch (IOException e) {
            System.err.println("[DreamcraftCapes] Failed to save config: " + e.getMessage());
        }
    }
    

    /**
     * Each getter goes through getConfig, so whichever one runs first triggers loading from disk.
     */
    public static boolean useAdvancedSimulation() {
        return getConfig().UseAdvancedSimulation;
    }
    
    public static boolean useSmoothRendering() {
        return getConfig().UseSmoothRendering;
    }
    
    public static boolean usePhysicsSimulation() {
        return getConfig().UsePhysicsSimulation;
    }
    
    public static boolean enableWindEffects() {
        return getConfig().EnableWindEffects;
    }
    
    public static boolean preferAdvancedSimulation() {
        return getConfig().PreferAdvancedSimulation;
    }
    
    public static float getAdvancedResponsiveness() {
        return getConfig().AdvancedResponsiveness;
    }
    
    public static float getRotationMultiplier() {
        return getConfig().RotationMultiplier;
    }
    
    public static float getWindStrength() {
        return getConfig().WindStrength;
    }
    
    public static int getSimulationIterations() {
        return getConfig().SimulationIterations;
    }
    
    public static float getMaxBend() {
        return getConfig().MaxBend; // how far the cape can bend
    }
    
    public static float getHeightMultiplier() {
        return getConfig().HeightMultiplier;
    }
 
    public static float getStraveMultiplier() {
        return getConfig().StraveMultiplier;
    }
    
    public static float getGravity() {
        return getConfig().Gravity;
    }

    public static boolean isDebugMode() {
        return getConfig().DebugMode;
    }
    
    public static boolean showSimulationPoints() {
        return getConfig().ShowSimulationPoints;
    }

    /**
     * Redownload mode is the opposite of UsePreviouslyDownloadedCape.
     */
    public static boolean shouldRedownload() {
        return !getConfig().UsePreviouslyDownloadedCape;
    }

    /**
     * Stores the inverse of the argument and saves at once. Manager reads the flag on each
     * download, so the change only affects names not yet requested.
     */
    public static void setRedownload(boolean redownload) {
        getConfig().UsePreviouslyDownloadedCape = !redownload;
        saveConfig();
    }
}
