package net.bridavik.undeadparty.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

/**
 * Finds and checks spots where summoned zombies may erupt from the ground.
 */
public final class EmergenceSpots {

    /**
     * Matches the zombie's hitbox half-width, so the body box fits the zombie.
     */
    private static final double HALF_WIDTH = 0.3;   // bbox half-width at floor level

    /** Tries per zombie before giving up on it. */
    public static final int ATTEMPTS_PER_ZOMBIE = 10;

    /** Height of free space a spot needs above its floor. */
    private static final double HEADROOM = 2.0;

    /** Tries kept inside the zombie's own sector before roaming the full circle. */
    private static final int IN_SECTOR_ATTEMPTS = 7;

    private EmergenceSpots() {
    }

    /**
     * Up to {@code count} valid spots around the summoner at distances in
     * {@code [minRadius, maxRadius]}, no two in the same column. The circle is
     * split into {@code count} sectors starting at a random phase; each zombie
     * first tries {@link #IN_SECTOR_ATTEMPTS} angles inside its own sector,
     * then random angles, up to {@link #ATTEMPTS_PER_ZOMBIE} tries. A zombie
     * with no valid spot is skipped, so the list may be shorter than
     * {@code count}.
     */
    public static List<Vec3> findSpread(ServerLevel level, Entity summoner, int count,
                                        double minRadius, double maxRadius, RandomSource random) {
        List<Vec3> spots = new ArrayList<>();
        Set<Long> columns = new HashSet<>();
        // Guarded against zero, so count 0 divides by 1; the outer loop then does nothing.
        double sectorWidth = 2 * Math.PI / Math.max(1, count);
        double phase = random.nextDouble() * Math.PI * 2;
        int centerY = Mth.floor(summoner.getY());
        for (int i = 0; i < count; i++) {
            for (int attempt = 0; attempt < ATTEMPTS_PER_ZOMBIE; attempt++) {
                double angle = attempt < IN_SECTOR_ATTEMPTS
                        // 15%..85% of the own sector, keeping off its edges.
                        ? phase + sectorWidth * (i + 0.15 + 0.7 * random.nextDouble())
                        : random.nextDouble() * Math.PI * 2;
                // Uniform distance between the two radii.
                double distance = minRadius + random.nextDouble() * (maxRadius - minRadius);
                int x = Mth.floor(summoner.getX() + Math.cos(angle) * distance);
                int z = Mth.floor(summoner.getZ() + Math.sin(angle) * distance);
                // Packs x into the high 32 bits and z into the low 32, giving a unique key per
                // column.
                long column = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
                if (columns.contains(column)) continue;
                Optional<Vec3> spot = findInColumn(level, summoner, x, centerY, z);
                if (spot.isPresent()) {
                    spots.add(spot.get());
                    // The column is recorded only on success, so a rejected column can still be
                    // tried again by a later zombie.
                    columns.add(column);
                    break;
                }
            }
        }
        return spots;
    }

    /**
     * The first valid spot in this column, scanning from 2 blocks above
     * {@code baseY} down to 3 blocks below it.
     */
    private static Optional<Vec3> findInColumn(ServerLevel level, Entity summoner,
                                               int x, int baseY, int z) {
        // The scan runs top down, so the highest valid floor near the summoner's height wins.
        for (int dy = 2; dy >= -3; dy--) {
            Optional<Vec3> spot = validate(level, summoner, new BlockPos(x, baseY + dy, z));
            if (spot.isPresent()) return spot;
        }
        return Optional.empty();
    }

    /**
     * The standing position for a zombie whose feet are in {@code feet}, or
     * empty if the spot is unsuitable: it must be loaded and inside the world
     * border, rest on two opaque full blocks, be free of fluid and collisions
     * for the body and not overlap the {@code summoner} (which may be null).
     */
    public static Optional<Vec3> validate(ServerLevel level, @Nullable Entity summoner, BlockPos feet) {
        // Checks chunks at the feet and at the head cell two above before reading any block state
        // there.
        if (!level.hasChunkAt(feet) || !level.hasChunkAt(feet.above(2))) return Optional.empty();
        if (!level.getWorldBorder().isWithinBounds(feet)) return Optional.empty();

        BlockPos support = feet.below();
        BlockState supportState = level.getBlockState(support);
        if (!supportState.getFluidState().isEmpty()
                || !supportState.isFaceSturdy(level, support, Direction.UP)) {
            return Optional.empty();
        }
        // Supported by two opaque full cubes deep.
        if (!isOpaqueFullCube(level, support) || !isOpaqueFullCube(level, support.below())) {
            return Optional.empty();
        }
        if (!level.getFluidState(feet).isEmpty() || !level.getFluidState(feet.above()).isEmpty()) {
            return Optional.empty();
        }

        // On snow layers or carpet the zombie stands on top of the cover.
        double floorY = feet.getY();
        BlockState feetState = level.getBlockState(feet);
        if (isThinCover(feetState)) {
            VoxelShape cover = feetState.getCollisionShape(level, feet);
            if (!cover.isEmpty()) floorY += cover.max(Direction.Axis.Y);
        }

        Vec3 pos = new Vec3(feet.getX() + 0.5, floorY, feet.getZ() + 0.5);
        // Starts 0.01 above the floor so the standing surface itself does not count as a
        // collision.
        AABB body = new AABB(pos.x - HALF_WIDTH, pos.y + 0.01, pos.z - HALF_WIDTH,
                pos.x + HALF_WIDTH, pos.y + HEADROOM, pos.z + HALF_WIDTH);
        if (!level.noCollision(body) || level.containsAnyLiquid(body)) return Optional.empty();
        // A margin of 0.2 keeps spots from touching the summoner's box.
        if (summoner != null && body.inflate(0.2).intersects(summoner.getBoundingBox())) return Optional.empty();
        return Optional.of(pos);
    }

    /** A snow layer or carpet — thin cover a zombie stands on top of. */
    public static boolean isThinCover(BlockState state) {
        return state.getBlock() instanceof SnowLayerBlock || state.getBlock() instanceof CarpetBlock;
    }

    /**
     * The cell whose block the breach shows: the cover itself if there is
     * one, otherwise the ground beneath the feet.
     */
    public static BlockPos digPos(BlockGetter level, BlockPos feet) {
        // Matches the rule validate uses for thin cover, so the breach shows the block the zombie
        // stands on.
        return isThinCover(level.getBlockState(feet)) ? feet : feet.below();
    }

    private static boolean isOpaqueFullCube(BlockGetter level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isSolidRender(level, pos) && state.isCollisionShapeFullBlock(level, pos);
    }
}
