// Stand-in for the host's net.minecraft.world.level.BlockGetter, written from the mod's calls.
package net.minecraft.world.level;

public interface BlockGetter {
}
