// Stand-in for the host's net.minecraft.world.level.block.CarpetBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

// Thin cover 1/16 of a block high, solid to walk on.
public class CarpetBlock extends Block {
    public CarpetBlock(String id) {
        super(id, SoundType.WOOL);
    }

    @Override
    public double collisionHeight(BlockState state) {
        return 1.0 / 16.0;
    }

    @Override
    public boolean isOpaque() {
        return false;
    }
}
