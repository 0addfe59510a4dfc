// Stand-in for the host's net.minecraft.core.BlockPos, written from the mod's calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
