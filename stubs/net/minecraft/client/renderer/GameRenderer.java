// Stand-in for Minecraft (the host): names the shaders; there is no GPU to compile them for.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172820_() {
        return "position_tex_color";
    }
}
