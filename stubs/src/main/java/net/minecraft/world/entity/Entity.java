// Stand-in for the host's net.minecraft.world.entity.Entity, written from the mod's calls.
package net.minecraft.world.entity;

public abstract class Entity {
    public enum RemovalReason {
    }
    public interface MoveFunction {
    }
}
