// Stand-in for the host's net.minecraft.world.level.EntityGetter, written from the mod's calls.
package net.minecraft.world.level;

public interface EntityGetter {
}
