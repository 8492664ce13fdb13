// Stand-in for Minecraft (the host): the platform, whose openUri prints the address instead of starting a browser.
package net.minecraft;

public class Util {
    public static OS m_137581_() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void m_137646_(String uri) {
            System.out.println("[Host] Opening " + uri);
        }
    }
}
