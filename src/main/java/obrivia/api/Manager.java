/*
 * Fetches one PNG per player name on a background thread, from a local cache file or over HTTP,
 * and queues a task through Minecraft.m_91087_().m_18707_ that builds a DynamicTexture from it and
 * registers it under the caller's ResourceLocation. A static map lets each name start only one
 * download. Whether files are cached on disk depends on ConfigManager's
 * UsePreviouslyDownloadedCape flag, which is read again for each download. checkUserExists reuses
 * the same tryDownload helper and reports whether the backend answers 200 for the signed-in user.
 */
package obrivia.api;

import com.mojang.blaze3d.platform.NativeImage;

import obrivia.config.ConfigManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class Manager {

    /**
     * Names whose download has already started. putIfAbsent checks and marks in one atomic step,
     * so two concurrent calls for one name start only one thread. Nothing in this class removes
     * entries, so a name whose download failed is not tried again.
     */
    private static final ConcurrentHashMap<String, Boolean> downloaded = new ConcurrentHashMap<>();
    /**
     * A relative path, so it resolves against the process working directory; cached files are
     * stored inside it as name plus ".png".
     */
    private static final Path CAPE_DIR = Path.of("dreamcraftcapes/capes/");

    /**
     * Returns at once, and all file and network work runs on a thread named CapeDownloader-
     * followed by the name.
     */
    public static void ensureCapeDownloaded(AbstractClientPlayer player, ResourceLocation location, String name) {

        if (downloaded.putIfAbsent(name, true) != null) return;

        new Thread(() -> {
            try {
                Files.createDirectories(CAPE_DIR);

                Path localCape = CAPE_DIR.resolve(name + ".png");
                // Read on every call, so a later setRedownload changes how new names load but does
                // not touch names already in downloaded.
                boolean useCache = ConfigManager.getConfig().UsePreviouslyDownloadedCape;

                InputStream in = null;

                // With caching off, any existing file is ignored, the network is always used and
                // nothing is written to disk.
                if (useCache && Files.exists(localCape)) {
                    // Use cached file
                    System.out.println("[DreamcraftCapes] Loading cached cape for " + name);
                    in = Files.newInputStream(localCape);
                } else {
                    // Try applied cape
                    System.out.println("[DreamcraftCapes] Downloading cape for " + name);
                    in = tryDownload("https://cape.skyforge.example/api/capes/applied/" + name + ".png");

                    // Fallback
                    if (in == null) {
                        // Reached when the applied request returns a status other than 200 or
                        // throws; if null.png also fails, in stays null and nothing is registered.
                        System.out.println("[DreamcraftCapes] Falling back to null.png for " + name);
                        in = tryDownload("https://cape.skyforge.example/api/capes/null.png");
                    }

                    // Save to file for caching
                    if (in != null && useCache) {
                        // The network stream is consumed and closed by this copy, so it is reopened
                        // from the saved file before parsing. Without caching, parsing reads the
                        // network stream directly.
                        try (InputStream body = in; FileOutputStream out = new FileOutputStream(localCape.toFile())) {
                            body.transferTo(out);
                        }
                        in = Files.newInputStream(localCape); // reopen for NativeImage
                    }
                }

                // in is null only when both downloads failed.
                if (in != null) {
                    NativeImage image;

                    // Parse image
                    try {
                        // The finally block closes the stream whether this call returns or throws;
                        // a throw goes on to the outer catch, which logs it.
                        image = NativeImage.m_85058_(in);
                    } finally {
                        in.close();
                    }

                    // Both values must be greater than 1, or nothing is registered for this name
                    // and the image is closed here.
                    if (image != null && image.m_84982_() > 1 && image.m_85084_() > 1) {
                        // image is used inside this lambda and closed in its finally block,
                        // whether registration succeeds or throws.
                        Minecraft.m_91087_().m_18707_(() -> {
                            try {
                                // Sized from the same two values checked above.
                                DynamicTexture texture = new DynamicTexture(
                                        image.m_84982_(),
                                        image.m_85084_(),
                                        false
                                );

                                texture.m_117991_().m_85054_(image);
                                texture.m_117985_();

                                TextureManager textureManager = Minecraft.m_91087_().m_91097_();
                                textureManager.m_118495_(location, texture);

                                System.out.println("[DreamcraftCapes] Cape registered for " + name);

                            } catch (Exception e) {
                                // Registration failures are only logged; the finally block still
                                // closes the image.
                                System.err.println("[DreamcraftCapes] Failed to register texture for " + name + ": " + e.getMessage());
                            } finally {
                                image.close(); // free memory
                            }
                        });
                    } else if (image != null) {
                        image.close();
                    }
                }

            } catch (Exception e) {
                // Catches I/O and image failures on the worker thread so they are logged rather
                // than ending the thread with an uncaught exception.
                System.err.println("[DreamcraftCapes] Failed for " + name + ": " + e.getMessage());
            }
        }, "CapeDownloader-" + name).start();
    }

    /**
     * Asks the backend, on a background thread, for the signed-in user's applied cape. Status 200
     * means the account and its cape exist; the callback gets the answer on the client thread.
     */
    public static void checkUserExists(Consumer<Boolean> callback) {
        // Read on the calling thread before the worker starts; the worker captures this value.
        String name = Minecraft.m_91087_().m_91094_().m_92546_();

        new Thread(() -> {
            InputStream in = tryDownload("https://cape.skyforge.example/api/capes/applied/" + name + ".png");
            // Any non-200 status or any exception counts as not existing, so a network outage
            // reports false.
            boolean exists = in != null;

            // The answer is fixed before this line, so closing the stream afterwards cannot change
            // what the callback receives.
            Minecraft.m_91087_().m_18707_(() -> callback.accept(exists));

            if (exists) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }, "AccountCheck-" + name).start();
    }

    /**
     * Returns the open body stream on status 200 and null otherwise, and the caller must close the
     * returned stream. Non-200 responses are not logged; only exceptions are.
     */
    private static InputStream tryDownload(String urlStr) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // 4000 ms each for connecting and for reading; a slow server shows up as an exception,
            // which is caught below and turned into null.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }else return null;
        } catch (Exception e) {
            System.err.println("[DreamcraftCapes] Error downloading from " + urlStr + ": " + e.getMessage());
            return null;
        }
    }
}
