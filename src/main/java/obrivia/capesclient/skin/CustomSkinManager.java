/*
 * Loads per-player skin images from a folder in the game directory into registered dynamic
 * textures, and fetches missing images from a web API on background threads. downloadSkin saves a
 * PNG named after the normalized player name, and a later getLocalSkin call finds that file,
 * decodes it, registers a texture and caches its location. Three concurrent collections are shared
 * across threads: the texture cache, the names being downloaded, and each name's last failure
 * time, which holds off retries for a cooldown period.
 */
package obrivia.capesclient.skin;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public class CustomSkinManager {

    /**
     * Keyed by normalized name. computeIfAbsent stores nothing when its loader returns null, so a
     * failed decode is tried again on the next call.
     */
    private static final Map<String, ResourceLocation> SKIN_CACHE = new ConcurrentHashMap<>();
    private static final Set<String> DOWNLOADS_IN_PROGRESS = ConcurrentHashMap.newKeySet();
    /**
     * Values are System.currentTimeMillis readings taken when an attempt for that name failed.
     */
    private static final Map<String, Long> FAILED_DOWNLOADS = new ConcurrentHashMap<>();

    private static final String SKIN_API_BASE =
            "https://cape.example/api/skins/get-skins.php?uuid=";

    /**
     * For example, a failure recorded at 1000 blocks new attempts until the clock reaches 31000.
     */
    private static final long RETRY_COOLDOWN_MS = 30_000L;

    private static Path getSkinDir() {
        return FMLPaths.GAMEDIR.get().resolve("obrivia/skins");
    }

    private static Path getSkinFile(String playerName) {
        return getSkinDir().resolve(normalizeName(playerName) + ".png");
    }

    /**
     * A null name becomes "unknown", and " Steve " and "steve" both become "steve", so they share
     * one file, cache entry and download slot.
     */
    private static String normalizeName(String playerName) {
        return playerName == null ? "unknown" : playerName.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the custom skin texture if a skin file exists locally.
     * Returns null if no local skin exists yet.
     */
    public static ResourceLocation getLocalSkin(String playerName) {
        String normalizedName = normalizeName(playerName);
        Path file = getSkinFile(normalizedName);

        // The file check comes before the cache, so a cached texture is not returned once its file
        // is gone.
        if (!Files.exists(file)) return null;

        return SKIN_CACHE.computeIfAbsent(normalizedName, name -> {
            Minecraft mc = Minecraft.m_91087_();

            try {
                Files.createDirectories(getSkinDir());

                try (InputStream in = Files.newInputStream(file)) {
                    NativeImage image = NativeImage.m_85058_(in);
                    DynamicTexture tex = new DynamicTexture(image);
                    ResourceLocation loc =
                            new ResourceLocation("obrivia", "skins/" + name);

                    mc.m_91097_().m_118495_(loc, tex);
                    return loc;
                }

            } catch (IOException e) {
                System.err.println("[Dreamcraft] Failed to load local skin for " + playerName);
                e.printStackTrace();
                return null;
            }
        });
    }

    /**
     * Downloads the player's custom skin from the skin API and saves it locally.
     * Does not overwrite an existing local skin.
     */
    public static void downloadSkin(String playerName, String uuid) {
        String normalizedName = normalizeName(playerName);

        // Returns before claiming a download slot, so nothing needs releasing.
        if (uuid == null || uuid.trim().isEmpty()) return;

        Path file = getSkinFile(normalizedName);

        if (Files.exists(file)) return;

        // add returns false when another thread already holds this name. Every later path must
        // remove the name again, which is why the cooldown branch and the finally block both do
        // so.
        if (!DOWNLOADS_IN_PROGRESS.add(normalizedName)) return;

        long now = System.currentTimeMillis();
        Long lastFailure = FAILED_DOWNLOADS.get(normalizedName);

        // A download is started only when no failure is recorded, or the last one is at least
        // RETRY_COOLDOWN_MS old.
        if (lastFailure != null && now - lastFailure < RETRY_COOLDOWN_MS) {
            DOWNLOADS_IN_PROGRESS.remove(normalizedName);
            return;
        }

        Thread thread = new Thread(() -> {
            try {
                Files.createDirectories(getSkinDir());

                String cleanUuid = uuid.replace("-", "");
                String apiUrl = SKIN_API_BASE + cleanUuid;

                System.out.println("[Dreamcraft] Downloading skin for " + playerName + " (" + cleanUuid + ") from " + apiUrl);

                boolean saved = downloadToFile(apiUrl, file);

                if (saved) {
                    // Drops any cached entry so the next getLocalSkin call reads the newly saved
                    // file.
                    SKIN_CACHE.remove(normalizedName);
                    FAILED_DOWNLOADS.remove(normalizedName);
                    System.out.println("[Dreamcraft] Saved skin for " + playerName + " to " + file.toAbsolutePath());
                } else {
                    FAILED_DOWNLOADS.put(normalizedName, System.currentTimeMillis());
                }

            } catch (IOException e) {
                FAILED_DOWNLOADS.put(normalizedName, System.currentTimeMillis());
                System.err.println("[Dreamcraft] Failed to download skin for " + playerName + " (" + uuid + ")");
                e.printStackTrace();
            } finally {
                DOWNLOADS_IN_PROGRESS.remove(normalizedName);
            }
        }, "Dreamcraft-Skin-Downloader-1.18");

        // Daemon status keeps this thread from holding the JVM open at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    private static boolean downloadToFile(String urlString, Path targetFile) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        connection.setRequestProperty("User-Agent", "ObriVia-Skins-Client");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);

        // Any status other than 200, including redirects, returns false, and the caller then
        // records a failure.
        int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            System.out.println("[Dreamcraft] Skin download skipped, HTTP " + responseCode + ": " + urlString);
            return false;
        }

        // Write to a temporary file first so a partial download never replaces the skin file
        Path tempFile = targetFile.resolveSibling(targetFile.getFileName().toString() + ".tmp");

        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, tempFile, StandardCopyOption.REPLACE_EXISTING);
        }

        // Replaces any existing target with the finished temporary file, so the target is only
        // touched after the copy has completed.
        Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
