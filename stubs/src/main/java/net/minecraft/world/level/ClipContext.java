// Stand-in for the host's net.minecraft.world.level.ClipContext, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

// A ray from one point to another and what it may hit: which block shape, and which fluids.
public class ClipContext {
    public enum Block {
        COLLIDER,
        OUTLINE
    }

    /**
     * The game also has SOURCE_ONLY and WATER, which this stub lacks.
     */
    public enum Fluid {
        NONE,
        ANY
    }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    // The entity the ray is cast for; the stand-in's block shapes are the same for everyone.
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    // The block's shape this ray stops at, in the cell's own coordinates.
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos);
    }

    // Whether this ray stops at the fluid.
    public boolean canPick(FluidState fluidState) {
        return fluid == Fluid.ANY && !fluidState.m_76178_();
    }
}
