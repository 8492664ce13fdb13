// Stand-in for Minecraft (the host): an entity's model.
package net.minecraft.client.model;

public abstract class EntityModel<T> extends Model {
    public boolean f_102610_;
}
