/*
 * Mod entry point that loads the cape configuration when running on a client and does nothing
 * beyond logging on a dedicated server.
 */
package obrivia.capesclient;

import obrivia.config.ConfigManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("dreamcraftcapes")
public class DreamCraftCapes {
	public static final Logger LOGGER = LogManager.getLogger();

	public DreamCraftCapes() {
		// Returning here skips ConfigManager.loadConfig, so no configuration is loaded on a
		// dedicated server.
		if(FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
			LOGGER.info("Disabling mod on serverside.");
			return;
		}

		ConfigManager.loadConfig();
		LOGGER.info("DreamCraft Capes loaded on client.");
	}
}
