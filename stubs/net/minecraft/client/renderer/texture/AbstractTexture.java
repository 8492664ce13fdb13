// Stand-in for Minecraft (the host): a texture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
