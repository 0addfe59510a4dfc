// Stand-in for the host's net.minecraft.world.level.block.SnowLayerBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

// Thin cover of 1 to 8 layers, each 1/8 of a block. The drawn box is the full stack; the
// collision box is one layer lower, so a single layer is walked through.
public class SnowLayerBlock extends Block {
    public static final int MAX_LAYERS = 8;

    public SnowLayerBlock(String id) {
        super(id, SoundType.SNOW);
    }

    @Override
    protected int variantCount() {
        return MAX_LAYERS;
    }

    // The state with this many layers (clamped to 1..8); the default state has one.
    public BlockState withLayers(int layers) {
        return variant(Math.max(1, Math.min(MAX_LAYERS, layers)) - 1);
    }

    public static int getLayers(BlockState state) {
        return state.getVariant() + 1;
    }

    @Override
    public double collisionHeight(BlockState state) {
        return (getLayers(state) - 1) / 8.0;
    }

    @Override
    public double shapeHeight(BlockState state) {
        return getLayers(state) / 8.0;
    }

    @Override
    public boolean isOpaque() {
        return false;
    }
}
