// Stand-in for Minecraft (the host): the multiplayer server list, loaded from and saved to the
// game folder's servers.dat (here a line of name and address a server).
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private final Path file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
        this.file = minecraft.f_91069_.toPath().resolve("servers.dat");
        m_105431_();
    }

    public void m_105431_() {
        servers.clear();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    String[] entry = line.split("\t", 2);
                    servers.add(new ServerData(entry[0], entry[1], false));
                }
            }
        } catch (IOException e) {
            System.err.println("[Host] Couldn't load server list: " + e.getMessage());
        }
    }

    public void m_105442_() {
        List<String> lines = new ArrayList<>();
        for (ServerData server : servers) {
            lines.add(server.f_105362_ + "\t" + server.f_105363_);
        }
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            System.err.println("[Host] Couldn't save server list: " + e.getMessage());
        }
    }

    public ServerData m_105432_(int index) {
        return servers.get(index);
    }

    public int m_105445_() {
        return servers.size();
    }

    public void m_233842_(ServerData server, boolean hidden) {
        // The hidden flag is ignored here; Minecraft keeps hidden servers apart from those shown
        // in the list.
        servers.add(server);
    }
}
