/*
 * Resolves a player's cape to a registered texture location, backed by PNG files under
 * obrivia/capes in the game directory. getCustomCape first tries the local file for the lowercased
 * username, then the shared null cape. It consults the server only when a file is missing or the
 * redownload setting is on. Downloads run on daemon threads that write the file and drop its
 * CAPE_CACHE entry, so the caller sees the new texture on a later call rather than the current
 * one. Server reachability is pinged at most once per 30 seconds and cached in serverAvailable,
 * which gates every download.
 */
package obrivia.capesclient;

import com.mojang.blaze3d.platform.NativeImage;

import obrivia.config.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public class CapeManager {

    /**
     * Maps a cache key to the texture location registered for it; an entry exists only after its
     * file loaded successfully.
     */
    private static final Map<String, ResourceLocation> CAPE_CACHE = new ConcurrentHashMap<>();
    /**
     * Holds keys that have a running download thread, so each key has at most one download at a
     * time.
     */
    private static final Set<String> DOWNLOADS_IN_PROGRESS = ConcurrentHashMap.newKeySet();
    /**
     * Keys whose file was downloaded successfully this launch; with redownload on, an existing
     * file is fetched again only until its key lands here.
     */
    private static final Set<String> REDOWNLOADED_THIS_SESSION = ConcurrentHashMap.newKeySet();

    /**
     * The null cape uses this key in the cache and in both download sets, but NULL_FILE_KEY as its
     * file name, giving null.png on disk and obrivia:capes/null as its location.
     */
    private static final String NULL_CAPE_KEY = "__null__";
    private static final String NULL_FILE_KEY = "null";

    private static final String SERVER_PING_URL = "https://capes.example/";
    private static final String USERNAME_CAPE_API = "https://capes.example/api/capes/applied/";
    private static final String NULL_CAPE_API = "https://capes.example/api/capes/null.png";

    /**
     * Both fields are volatile because canDownloadFromServer reads them outside its lock from
     * several threads, the download threads included; lastServerCheckTime starting at 0 forces a
     * ping on the first call.
     */
    private static volatile boolean serverAvailable = true;
    private static volatile long lastServerCheckTime = 0L;
    private static final long SERVER_CHECK_INTERVAL_MS = 30_000L;

    public static ResourceLocation getCustomCape(String username) {
        return getCustomCape(username, null);
    }

    /**
     * Prefer {@link #getCustomCape(String)}.
     *
     * The UUID parameter is unused; cape files are looked up by username only.
     */
    public static ResourceLocation getCustomCape(String username, String uuid) {
        // A null or blank username becomes the empty string and takes the null-cape branch below.
        String safeUsername = username == null ? "" : username.trim();
        boolean redownload = ConfigManager.shouldRedownload();

        // Without a username, use the cached null cape first.
        // If no cached null cape exists, try to download it.
        if (safeUsername.isEmpty()) {
            // With redownload on, the cached null cape is skipped so the download check below can
            // refresh it first; the local copy is then returned either way, and that is null if no
            // file exists yet.
            if (!redownload) {
                ResourceLocation nullCape = getLocalNullCape();

                if (nullCape != null) {
                    return nullCape;
                }
            }

            if (canDownloadFromServer()) {
                downloadNullCapeIfNeeded();
            }

            return getLocalNullCape();
        }

        // If cached username file exists and redownload is OFF, use it immediately.
        if (!redownload) {
            String usernameKey = getUsernameKey(safeUsername);
            ResourceLocation localCape = getLocalCape(usernameKey);

            if (localCape != null) {
                return localCape;
            }
        }

        // Server is checked only if we need to download/check something.
        if (canDownloadFromServer()) {
            downloadCapeIfNeededByUsername(safeUsername);
        } else {
            System.out.println("[Dreamcraft] Cape server unreachable. Using local cached cape/null cape only.");
        }

        // After cached file, downloads, or redownload, prefer username cape.
        String usernameKey = getUsernameKey(safeUsername);
        // The download above runs asynchronously, so this lookup usually finds only a file that
        // was already on disk; a fresh download shows up on a later call once its cache entry has
        // been dropped.
        ResourceLocation localCape = getLocalCape(usernameKey);

        if (localCape != null) {
            return localCape;
        }

        // If player has no username cape, use cached null cape first.
        ResourceLocation nullCape = getLocalNullCape();

        if (nullCape != null) {
            return nullCape;
        }

        // If no null cape is cached, try to download it.
        if (canDownloadFromServer()) {
            downloadNullCapeIfNeeded();
        }

        // Returns null even when a null-cape download was just started; the first call after it
        // finishes picks up null.png.
        return null;
    }

    /**
     * Alias of {@link #getCustomCape(String)}.
     */
    public static ResourceLocation getCapeLocation(String username) {
        return getCustomCape(username, null);
    }

    /**
     * Alias of {@link #getCustomCape(String, String)}; the UUID is unused.
     */
    public static ResourceLocation getCapeLocation(String username, String uuid) {
        return getCustomCape(username, uuid);
    }

    private static Path getCapeDir() {
        return FMLPaths.GAMEDIR.get().resolve("obrivia/capes");
    }

    private static String getUsernameKey(String username) {
        // Lowercasing makes "Steve" and "steve" share steve.png and one cache entry, while the
        // download URL keeps the original casing.
        return username.trim().toLowerCase();
    }

    private static Path getCapeFile(String key) {
        return getCapeDir().resolve(key + ".png");
    }

    public static ResourceLocation getLocalCape(String key) {
        Path file = getCapeFile(key);

        if (!Files.exists(file)) {
            return null;
        }

        // computeIfAbsent stores nothing when the loader returns null, so a file that failed to
        // read is tried again on the next call instead of being remembered as missing.
        return CAPE_CACHE.computeIfAbsent(key, k -> {
            Minecraft mc = Minecraft.m_91087_();

            try {
                Files.createDirectories(getCapeDir());

                try (InputStream in = Files.newInputStream(file)) {
                    NativeImage image = NativeImage.m_85058_(in);
                    DynamicTexture texture = new DynamicTexture(image);
                    // The location path reuses the key, so steve.png registers as
                    // obrivia:capes/steve.
                    ResourceLocation loc = new ResourceLocation("obrivia", "capes/" + k);

                    // Registration happens inside computeIfAbsent, so each key is registered once
                    // until its entry is removed after a new download.
                    mc.m_91097_().m_118495_(loc, texture);

                    return loc;
                }
            } catch (IOException e) {
                System.err.println("[Dreamcraft] Failed to load local cape for key: " + key);
                e.printStackTrace();
                return null;
            }
        });
    }

    private static ResourceLocation getLocalNullCape() {
        Path file = getCapeFile(NULL_FILE_KEY);

        if (!Files.exists(file)) {
            return null;
        }

        // Follows the same loading path as getLocalCape, but is cached under NULL_CAPE_KEY and
        // registered at a fixed location.
        return CAPE_CACHE.computeIfAbsent(NULL_CAPE_KEY, k -> {
            Minecraft mc = Minecraft.m_91087_();

            try {
                Files.createDirectories(getCapeDir());

                try (InputStream in = Files.newInputStream(file)) {
                    NativeImage image = NativeImage.m_85058_(in);
                    DynamicTexture texture = new DynamicTexture(image);
                    ResourceLocation loc = new ResourceLocation("obrivia", "capes/null");

                    mc.m_91097_().m_118495_(loc, texture);

                    return loc;
                }
            } catch (IOException e) {
                System.err.println("[Dreamcraft] Failed to load local null cape");
                e.printStackTrace();
                return null;
            }
        });
    }

    /**
     * Checks whether downloads should be allowed.
     *
     * If the server is back online later, the next 30-second check cycle will allow
     * downloading missing/redownloaded files again.
     */
    private static boolean canDownloadFromServer() {
        long now = System.currentTimeMillis();

        // Within 30000 ms of the last ping the stored result is reused; for example, a ping at t=0
        // that failed keeps downloads off until t=30000, when the next call pings again.
        if (now - lastServerCheckTime < SERVER_CHECK_INTERVAL_MS) {
            return serverAvailable;
        }

        // The second check inside the lock lets only one thread ping when several find the window
        // expired; the rest wait for it and then reuse its result.
        synchronized (CapeManager.class) {
            now = System.currentTimeMillis();

            if (now - lastServerCheckTime < SERVER_CHECK_INTERVAL_MS) {
                return serverAvailable;
            }

            serverAvailable = pingServer();
            // The time is read before the ping, so the 30-second window counts from when the ping
            // started.
            lastServerCheckTime = now;

            if (!serverAvailable) {
                System.out.println("[Dreamcraft] Server ping failed. Downloads temporarily disabled.");
            }

            return serverAvailable;
        }
    }

    private static boolean pingServer() {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(SERVER_PING_URL).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("User-Agent", "ObriVia-Capes-Client");
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.connect();

            int responseCode = connection.getResponseCode();

            // 2xx and 3xx count as up; any other status or any exception, a two-second timeout
            // included, counts as down.
            return responseCode >= 200 && responseCode < 400;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void downloadCapeIfNeededByUsername(String username) {
        String key = getUsernameKey(username);
        Path file = getCapeFile(key);

        boolean redownload = ConfigManager.shouldRedownload();
        boolean alreadyExists = Files.exists(file);

        // A missing file is always fetched once the server is up; an existing one only when
        // redownload is on and this key has not already been fetched again this launch.
        if (alreadyExists) {
            if (!redownload) {
                return;
            }

            if (REDOWNLOADED_THIS_SESSION.contains(key)) {
                return;
            }
        }

        if (!canDownloadFromServer()) {
            return;
        }

        // add returns false when another thread already holds the key, so a second request is
        // dropped rather than queued; the finally block removes the key so a failed download can
        // be retried by a later call.
        if (!DOWNLOADS_IN_PROGRESS.add(key)) {
            return;
        }

        Thread thread = new Thread(() -> {
            try {
                // Checked again on the new thread; this normally hits the result cached by the
                // call just made, and pings only if the window expired in between.
                if (!canDownloadFromServer()) {
                    return;
                }

                Files.createDirectories(getCapeDir());

                // The trimmed username keeps its case and is URL-encoded, so "Steve" requests
                // applied/Steve.png while the file is saved as steve.png.
                String url = USERNAME_CAPE_API + URLEncoder.encode(username, StandardCharsets.UTF_8) + ".png";
                System.out.println("[Dreamcraft] Downloading username cape from: " + url);

                if (downloadToFile(url, file)) {
                    // Removing the cache entry makes the next getLocalCape reload the new file;
                    // REDOWNLOADED_THIS_SESSION is updated only on success, so a failed or non-200
                    // attempt can repeat.
                    CAPE_CACHE.remove(key);
                    REDOWNLOADED_THIS_SESSION.add(key);
                    System.out.println("[Dreamcraft] Saved username cape to " + file.toAbsolutePath());
                }
            } catch (Exception e) {
                System.err.println("[Dreamcraft] Failed to download username cape for " + username);
                e.printStackTrace();
            } finally {
                DOWNLOADS_IN_PROGRESS.remove(key);
            }
        }, "Dreamcraft-Cape-Username-Downloader-1.18");

        thread.setDaemon(true);
        thread.start();
    }

    private static void downloadNullCapeIfNeeded() {
        Path file = getCapeFile(NULL_FILE_KEY);

        // Follows the same rules as the username download, keyed by NULL_CAPE_KEY and writing
        // null.png.
        boolean redownload = ConfigManager.shouldRedownload();
        boolean alreadyExists = Files.exists(file);

        if (alreadyExists) {
            if (!redownload) {
                return;
            }

            if (REDOWNLOADED_THIS_SESSION.contains(NULL_CAPE_KEY)) {
                return;
            }
        }

        if (!canDownloadFromServer()) {
            return;
        }

        if (!DOWNLOADS_IN_PROGRESS.add(NULL_CAPE_KEY)) {
            return;
        }

        Thread thread = new Thread(() -> {
            try {
                if (!canDownloadFromServer()) {
                    return;
                }

                Files.createDirectories(getCapeDir());

                System.out.println("[Dreamcraft] Downloading null cape from: " + NULL_CAPE_API);

                if (downloadToFile(NULL_CAPE_API, file)) {
                    CAPE_CACHE.remove(NULL_CAPE_KEY);
                    REDOWNLOADED_THIS_SESSION.add(NULL_CAPE_KEY);
                    System.out.println("[Dreamcraft] Saved null cape to " + file.toAbsolutePath());
                }
            } catch (Exception e) {
                System.err.println("[Dreamcraft] Failed to download null cape");
                e.printStackTrace();
            } finally {
                DOWNLOADS_IN_PROGRESS.remove(NULL_CAPE_KEY);
            }
        }, "Dreamcraft-Null-Cape-Downloader-1.18");

        thread.setDaemon(true);
        thread.start();
    }

    /**
     * IOExceptions are not caught here; they reach the download threads, which log them.
     */
    private static boolean downloadToFile(String urlString, Path targetFile) throws IOException {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setRequestProperty("User-Agent", "ObriVia-Capes-Client");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);

            int responseCode = connection.getResponseCode();

            // Only 200 is accepted; any other status, such as 404, leaves the existing file
            // untouched and returns false.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                System.out.println("[Dreamcraft] Cape download skipped, HTTP " + responseCode + ": " + urlString);
                return false;
            }

            // The body goes to a sibling .tmp file first, such as steve.png.tmp, and is moved over
            // the target only after the copy completes, so a failed transfer never replaces the
            // existing PNG with a partial one.
            Path tempFile = targetFile.resolveSibling(targetFile.getFileName().toString() + ".tmp");

            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, tempFile, StandardCopyOption.REPLACE_EXISTING);
            }

            Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);

            return true;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
