// Stand-in for the host's net.minecraft.world.level.block.AirBlock, written for the stand-in's own blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

// Empty space: no shape, nothing drawn.
public class AirBlock extends Block {
    public AirBlock(String id) {
        super(id, SoundType.EMPTY);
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
    public boolean isAir() {
        return true;
    }

    @Override
    public RenderShape renderShape() {
        return RenderShape.INVISIBLE;
    }
}
