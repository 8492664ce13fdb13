/*
 * Opens a one-time warning screen when the cape backend cannot be reached. On the first client
 * tick end that finds a TitleScreen in mc.f_91080_, onClientTick marks the session as checked and
 * starts a daemon thread that runs pingServer. If the ping fails, the thread queues work through
 * mc.execute that opens ServerUnavailableScreen over that title screen. The two static flags are
 * the only shared state, so the check runs once per launch whatever the ping returns.
 */
package obrivia.capesclient;

import java.net.HttpURLConnection;
import java.net.URL;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "dreamcraftcapes",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class BackendWarningHandler {

    private static final String SERVER_PING_URL = "https://capes.example/";

    private static boolean checkedThisSession = false;
    private static boolean warningShown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only on the END phase keeps the body to one run per tick rather than two.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91080_ == null) {
            return;
        }

        // Only check/show while the player is on the main menu.
        if (!(mc.f_91080_ instanceof TitleScreen)) {
            return;
        }

        // Check only once each launch.
        if (checkedThisSession) {
            return;
        }

        // The flag is set before the thread starts, so later ticks cannot spawn a second check
        // while the first ping is still inside its two-second timeouts.
        checkedThisSession = true;

        Thread thread = new Thread(() -> {
            boolean reachable = pingServer();

            if (!reachable) {
                mc.execute(() -> {
                    // The screen is checked again here because the player may have left the title
                    // screen during the ping; in that case no warning appears and none is retried.
                    if (!warningShown && mc.f_91080_ instanceof TitleScreen) {
                        warningShown = true;
                        mc.m_91152_(new ServerUnavailableScreen(mc.f_91080_));
                    }
                });
            }
        }, "Dreamcraft-Backend-Warning-Check-1.18");

        thread.setDaemon(true);
        thread.start();
    }

    private static boolean pingServer() {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(SERVER_PING_URL).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("User-Agent", "ObriVia-Backend-Warning");
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.connect();

            int responseCode = connection.getResponseCode();

            // Any 2xx or 3xx status counts as reachable, for example 200 or 301; 404, 503 or any
            // exception, a timeout included, count as down.
            return responseCode >= 200 && responseCode < 400;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
