// Stand-in for the host's net.minecraft.world.level.LevelWriter, written from the mod's calls.
package net.minecraft.world.level;

public interface LevelWriter {
}
