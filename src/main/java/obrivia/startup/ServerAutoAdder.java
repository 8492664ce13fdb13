/*
 * Walks the config's AutomaticallyAddServers entries and checks each address against the entries
 * of a freshly built ServerList. Each missing address is appended as a new ServerData built from
 * the entry's name and address. The list is written back once at the end, and only if something
 * was appended.
 */
package obrivia.startup;

import obrivia.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the config's servers to Minecraft's multiplayer server list, each address at most once.
 */
public class ServerAutoAdder {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerAutoAdder.class);

    public static void ensureServersFromConfig() {
        ServerList serverList = new ServerList(Minecraft.m_91087_());
        // Records whether any entry was appended, so m_105442_ runs only when the list changed.
        boolean added = false;

        for (ConfigManager.ServerEntry entry : ConfigManager.getConfig().AutomaticallyAddServers) {
            if (!contains(serverList, entry.ip)) {
                serverList.m_233842_(new ServerData(entry.name, entry.ip, false), false);
                added = true;
                LOGGER.info("Added server {} ({}) to the server list", entry.name, entry.ip);
            }
        }

        if (added) {
            serverList.m_105442_();
        }
    }

    private static boolean contains(ServerList serverList, String ip) {
        for (int i = 0; i < serverList.m_105445_(); i++) {
            // The match compares the address string exactly and ignores the name, so an entry with
            // a new name but a known address is skipped.
            if (serverList.m_105432_(i).f_105363_.equals(ip)) {
                return true;
            }
        }
        return false;
    }
}
