// Stand-in for the host's net.minecraft.world.entity.PathfinderMob, written from the mod's calls.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
