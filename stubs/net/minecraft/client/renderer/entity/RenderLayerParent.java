// Stand-in for Minecraft (the host): a renderer whose model its layers draw on.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M m_7200_();
}
