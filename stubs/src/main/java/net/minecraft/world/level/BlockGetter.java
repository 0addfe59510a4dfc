// Stand-in for the host's net.minecraft.world.level.BlockGetter, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

// Anything blocks can be read from.
public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState

    default BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    default FluidState m_6425_(BlockPos pos) { // getFluidState
        return m_8055_(pos).m_60819_();
    }

    default FluidState getFluidState(BlockPos pos) {
        return m_6425_(pos);
    }

    // First block shape (and fluid, if asked) the ray meets, or a MISS at its end.
    default BlockHitResult m_45547_(ClipContext context) { // clip
        return BlockRay.clip(this, context);
    }
}
