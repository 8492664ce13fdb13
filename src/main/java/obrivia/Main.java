/*
 * Client mod entry point: the constructor hooks clientSetup and addLayers onto the mod event bus.
 * clientSetup loads the config and then queues the server adding for later. addLayers attaches a
 * CustomCapeRenderLayer to the "default" and "slim" skin renderers.
 */
package obrivia;

import obrivia.config.ConfigManager;
import obrivia.startup.ServerAutoAdder;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Main.MODID)
@Mod.EventBusSubscriber(modid = Main.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Main {
    public static final String MODID = "dreamcraftcapes";
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    public Main() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::addLayers);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Dreamcraft Cape Mod is initializing!");

        // Load config first
        ConfigManager.loadConfig();

        // Ensure servers from config are added (after Minecraft loads)
        event.enqueueWork(() -> {
            // This lambda runs after clientSetup has called loadConfig, so the config is already
            // loaded when ServerAutoAdder reads it.
            LOGGER.info("Adding servers from config...");
            ServerAutoAdder.ensureServersFromConfig();
        });
    }

    @SubscribeEvent
    public void addLayers(EntityRenderersEvent.AddLayers event) {
        LOGGER.info("Adding custom cape render layers...");

        // Add cape layer to default player renderer
        addCapeLayerToSkin(event, "default");

        // Add cape layer to slim player renderer
        addCapeLayerToSkin(event, "slim");
    }

    /**
     * Attaches one layer per call; a missing skin renderer is logged as a warning and skipped, so
     * the other skin still gets its layer.
     */
    private void addCapeLayerToSkin(EntityRenderersEvent.AddLayers event, String skinName) {
        // Get the specific skin renderer
        var playerRenderer = event.getSkin(skinName);

        if (playerRenderer != null) {
            // Cast to PlayerRenderer to access the layer system
            PlayerRenderer renderer = (PlayerRenderer) playerRenderer;
            // The cast throws ClassCastException if the returned renderer is not a PlayerRenderer;
            // the new layer gets this same renderer as its parent.
            renderer.m_115326_(new CustomCapeRenderLayer(renderer));
            LOGGER.info("Added custom cape layer to {} player renderer", skinName);
        } else {
            LOGGER.warn("Failed to get {} player renderer", skinName);
        }
    }
}
