// Stand-in for the host's net.minecraft.world.level.block.state.BlockState, written from the mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

// Made once per block variant by the Block itself, so states compare by identity.
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, int variant) {
        super(owner, variant);
    }

    @Override
    protected BlockState asState() {
        return this;
    }

    // Forge's position-aware sound type; the stand-in's blocks sound the same everywhere.
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
        return getBlock().soundType();
    }
}
