// Stand-in helper for the host's block ray (BlockGetter.clip), written for the stand-in's own use.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

// Walks a ray cell by cell (in the order the ray enters them) and stops at the first cell whose
// shape it meets. Shapes stay inside their own cell, so the first hit found is the nearest.
final class BlockRay {
    private BlockRay() {
    }

    /**
     * The game's clip pulls both ends of the ray a hair further apart (a ten-millionth of its
     * length) before walking cells. This walk starts and ends at the exact points, so a ray
     * starting on a cell border begins in the cell that floor gives.
     */
    static BlockHitResult clip(BlockGetter level, ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double fx = from.f_82479_, fy = from.f_82480_, fz = from.f_82481_;
        double dx = to.f_82479_ - fx, dy = to.f_82480_ - fy, dz = to.f_82481_ - fz;
        Direction entry = entryFace(dx, dy, dz);
        if (dx == 0 && dy == 0 && dz == 0) {
            return BlockHitResult.m_82426_(to, entry, BlockPos.m_274446_(to));
        }

        int x = Mth.m_14107_(fx), y = Mth.m_14107_(fy), z = Mth.m_14107_(fz);
        int endX = Mth.m_14107_(to.f_82479_), endY = Mth.m_14107_(to.f_82480_), endZ = Mth.m_14107_(to.f_82481_);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        // Ray fraction at which the next cell boundary on each axis is crossed, and per cell.
        double nextX = boundary(fx, x, dx), nextY = boundary(fy, y, dy), nextZ = boundary(fz, z, dz);
        double perX = dx == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double perY = dy == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double perZ = dz == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        int cells = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z) + 1;

        for (int i = 0; i < cells; i++) {
            BlockHitResult hit = hitInCell(level, context, new BlockPos(x, y, z), fx, fy, fz, dx, dy, dz, entry);
            if (hit != null) {
                return hit;
            }
            if (nextX <= nextY && nextX <= nextZ) {
                x += stepX;
                nextX += perX;
            } else if (nextY <= nextZ) {
                y += stepY;
                nextY += perY;
            } else {
                z += stepZ;
                nextZ += perZ;
            }
        }
        return BlockHitResult.m_82426_(to, entry, BlockPos.m_274446_(to));
    }

    private static double boundary(double start, int cell, double delta) {
        if (delta > 0) {
            return (cell + 1 - start) / delta;
        }
        if (delta < 0) {
            return (start - cell) / -delta;
        }
        return Double.POSITIVE_INFINITY;
    }

    // The face a ray going this way enters a box through: against its main direction.
    private static Direction entryFace(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) {
            return dx > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return dy > 0 ? Direction.DOWN : Direction.UP;
        }
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    private static BlockHitResult hitInCell(BlockGetter level, ClipContext context, BlockPos pos,
                                            double fx, double fy, double fz,
                                            double dx, double dy, double dz, Direction entry) {
        BlockState state = level.m_8055_(pos);
        List<double[]> boxes = new ArrayList<>();
        VoxelShape shape = context.getBlockShape(state, level, pos);
        if (!shape.m_83281_()) {
            for (AABB box : shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_()) {
                boxes.add(new double[]{box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_});
            }
        }
        FluidState fluid = state.m_60819_();
        if (context.canPick(fluid)) {
            boxes.add(new double[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    pos.m_123341_() + 1, pos.m_123342_() + fluid.getOwnHeight(), pos.m_123343_() + 1});
        }

        double bestT = Double.POSITIVE_INFINITY;
        Direction bestFace = null;
        for (double[] b : boxes) {
            // Slab test: the ray is inside the box between the latest entry and earliest exit.
            double tEnter = 0.0, tExit = 1.0;
            Direction face = entry;
            double[] start = {fx, fy, fz};
            double[] delta = {dx, dy, dz};
            boolean missed = false;
            for (int axis = 0; axis < 3 && !missed; axis++) {
                double min = b[axis], max = b[axis + 3];
                if (delta[axis] == 0) {
                    missed = start[axis] < min || start[axis] > max;
                    continue;
                }
                double t1 = (min - start[axis]) / delta[axis];
                double t2 = (max - start[axis]) / delta[axis];
                double near = Math.min(t1, t2), far = Math.max(t1, t2);
                if (near > tEnter) {
                    tEnter = near;
                    face = faceOf(axis, delta[axis]);
                }
                tExit = Math.min(tExit, far);
                missed = tEnter > tExit;
            }
            // The face kept is that of the shape the ray meets. The game's clip instead takes the
            // face from the block's interaction shape when the ray meets that shape nearer.
            if (!missed && tEnter < bestT) {
                bestT = tEnter;
                bestFace = face;
            }
        }
        if (bestFace == null) {
            return null;
        }
        Vec3 at = new Vec3(fx + dx * bestT, fy + dy * bestT, fz + dz * bestT);
        // A ray that starts inside a box hits it at its start.
        return new BlockHitResult(at, bestFace, pos, bestT == 0.0);
    }

    private static Direction faceOf(int axis, double delta) {
        return switch (axis) {
            case 0 -> delta > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> delta > 0 ? Direction.DOWN : Direction.UP;
            default -> delta > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }
}
