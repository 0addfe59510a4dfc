// Stand-in for the host's net.minecraft.world.entity.SpawnPlacements, written from the mod's calls.
package net.minecraft.world.entity;

public class SpawnPlacements {
    public enum Type {
    }
    public interface SpawnPredicate<T extends Entity> {
    }
}
