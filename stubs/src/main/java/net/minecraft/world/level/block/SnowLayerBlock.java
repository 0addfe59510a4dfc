// Stand-in for the host's net.minecraft.world.level.block.SnowLayerBlock, written from the mod's calls.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
}
