/*
 * Mutable static cape-simulation settings with default values, plus three methods that each
 * overwrite some of them as a named preset.
 */
package obrivia.config;

public class CapeConfig {
    
    /**
     * These defaults match the field initializers of ConfigManager.Config.
     */
    public static boolean USE_ADVANCED_SIMULATION = true;
    public static boolean USE_SMOOTH_RENDERING = true;
    public static boolean USE_PHYSICS_SIMULATION = true;
    public static boolean ENABLE_WIND_EFFECTS = true;
    public static float ADVANCED_RESPONSIVENESS = 1.2f;
    public static float ROTATION_MULTIPLIER = 1.0f;
    public static float WIND_STRENGTH = 1.0f;
    public static int SIMULATION_ITERATIONS = 30;
    public static float MAX_BEND = 5.0f;
    public static float HEIGHT_MULTIPLIER = 6.0f;
    public static float STRAVE_MULTIPLIER = 1.0f;
    public static float GRAVITY = 25.0f;
    public static boolean DEBUG_MODE = false;
    public static boolean SHOW_SIMULATION_POINTS = false;

    /**
     * Sets only these four fields; the others, such as WIND_STRENGTH and GRAVITY, keep their
     * current values.
     */
    public static void useAdvancedSimulation() {
        USE_ADVANCED_SIMULATION = true;
        USE_PHYSICS_SIMULATION = true;
        ADVANCED_RESPONSIVENESS = 1.2f;
        ROTATION_MULTIPLIER = 1.0f;
    }
    
    public static void useBasicSimulation() {
        USE_ADVANCED_SIMULATION = false;
        USE_PHYSICS_SIMULATION = true;
        ADVANCED_RESPONSIVENESS = 1.0f;
        ROTATION_MULTIPLIER = 0.8f;
    }
    
    /**
     * Leaves the responsiveness and rotation values unchanged.
     */
    public static void useVanillaRendering() {
        USE_PHYSICS_SIMULATION = false;
        USE_ADVANCED_SIMULATION = false;
    }
}
