package obrivia;

/**
 * Version string of the mod file.
 */
public final class ModFileVersion {
    /**
     * Fixed text that is not read in this file.
     */
    public static final String MOD_FILE_VERSION = "2.1-567.1.20.1-forge";

    /**
     * Private so that the class is never instantiated.
     */
    private ModFileVersion() {
    }
}
