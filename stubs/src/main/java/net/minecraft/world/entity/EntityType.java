// Stand-in for the host's net.minecraft.world.entity.EntityType, written from the mod's calls.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    public static class Builder<T extends Entity> {
    }
    public interface EntityFactory<T extends Entity> {
    }
}
