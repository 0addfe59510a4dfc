// Stand-in for the host's net.minecraft.world.level.block.Blocks, written from the mod's calls.
package net.minecraft.world.level.block;

public class Blocks {
}
