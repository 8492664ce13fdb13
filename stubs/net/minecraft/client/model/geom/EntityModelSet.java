// Stand-in for Minecraft (the host): bakes a model layer into its parts.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart(layer.toString());
    }
}
