// Stand-in for the host's net.minecraft.world.phys.HitResult, written from the mod's calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
    }
}
