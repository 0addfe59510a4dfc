// Stand-in for the host's net.minecraft.world.level.block.LiquidBlock, written for the stand-in's own blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

// A cell full of a source fluid (water, lava): no collision or outline, only its FluidState.
public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(String id, FluidState fluid) {
        super(id, SoundType.EMPTY);
        this.fluid = fluid;
    }

    @Override
    public double collisionHeight(BlockState state) {
        return 0.0;
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public FluidState fluidState(BlockState state) {
        return fluid;
    }

    @Override
    public RenderShape renderShape() {
        return RenderShape.INVISIBLE;
    }
}
