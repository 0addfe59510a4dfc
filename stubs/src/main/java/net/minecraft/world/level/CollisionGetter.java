// Stand-in for the host's net.minecraft.world.level.CollisionGetter, written from the mod's calls.
package net.minecraft.world.level;

public interface CollisionGetter extends BlockGetter {
}
