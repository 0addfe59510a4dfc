// Stand-in for the host's net.minecraft.world.level.Level, written from the mod's calls.
package net.minecraft.world.level;

public abstract class Level implements LevelWriter, CollisionGetter, EntityGetter {
}
