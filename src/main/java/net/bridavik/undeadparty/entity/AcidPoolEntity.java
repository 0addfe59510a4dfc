package net.bridavik.undeadparty.entity;

import it.unimi.dsi.fastutil.longs.Long2DoubleLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2DoubleMap;
import it.unimi.dsi.fastutil.longs.Long2DoubleMaps;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.OptionalDouble;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.bridavik.undeadparty.client.AcidClientEffects;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.registry.ModEntities;

import org.jetbrains.annotations.Nullable;

/**
 * A pool of acid spilled across the ground. Its shape is a flood fill of block columns out from the
 * impact column, each with its own surface height; the cells are synced to clients, and living
 * entities standing in the acid take acid damage.
 */
public class AcidPoolEntity extends Entity {

    /** Largest radius a pool can have. */
    public static final float MAX_RADIUS = 4.0f;

    /** Ticks spent spreading out. */
    public static final int SPREAD_TICKS = 20;

    /** Ticks spent evaporating at the end. */
    public static final int FADE_TICKS = 20;

    /** Shortest lifetime in ticks. */
    public static final int MIN_DURATION = 40;

    /** Deepest a surface can be below the impact point. */
    public static final double STEP_DOWN = 1.05;

    /** Highest a surface can be above the impact point, and the largest rise between neighbouring cells. */
    public static final double STEP_UP = 0.55;

    /** Thickness of the acid above its surface. */
    public static final double DEPTH = 0.25;

    /** How far below the surface feet still count as in the acid, and how thin a collide-less shape must be to carry it. */
    public static final double COAT = 0.2;

    /** Least {@link #strength} at which the acid hurts. */
    public static final float HURT_STRENGTH = 0.5f;

    /** Width over which the acid thins out towards the visible radius. */
    public static final float RIM = 0.6f;

    /** Width over which the acid thins out towards a cell side it does not continue past. */
    public static final float EDGE = 0.3f;

    /** Game ticks between flood-fill re-scans. */
    public static final int RESCAN_TICKS = 10;

    private static final EntityDataAccessor<Float> DATA_RADIUS =
            SynchedEntityData.m_135353_(AcidPoolEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_DURATION =
            SynchedEntityData.m_135353_(AcidPoolEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_START =
            SynchedEntityData.m_135353_(AcidPoolEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<CompoundTag> DATA_CELLS =
            SynchedEntityData.m_135353_(AcidPoolEntity.class, EntityDataSerializers.f_135042_);

    private static final String CELLS_KEY = "Cells";

    /** Fixed-point steps per block for synced heights. */
    private static final double HEIGHT_SCALE = 4096.0;

    /** Bit per side: acid continues into that neighbour. */
    private static final int WEST = 1, EAST = 2, NORTH = 4, SOUTH = 8;

    private Long2DoubleMap cells = Long2DoubleMaps.EMPTY_MAP;

    private @Nullable UUID ownerId;
    private @Nullable Entity cachedOwner;

    public AcidPoolEntity(EntityType<? extends AcidPoolEntity> type, Level level) {
        super(type, level);
        // Set before anything else runs; the pool keeps its place and is not pushed around by
        // blocks.
        f_19794_ = true;
    }

    // ── Spawning ─────────────────────────────────────────────────────────────

    /**
     * Spill a pool at {@code impact}, looking {@code findDepth} blocks straight down for the block
     * it lands on. Returns {@code false} if no ground is found, the pool covers nothing, or the
     * entity could not be added.
     */
    public static boolean splash(Level level, Vec3 impact, int findDepth,
                                 @Nullable SpitterEntity owner, float radius, int duration) {
        if (!(level instanceof ServerLevel server)) {
            return false;
        }
        OptionalDouble floor = findGround(server, impact, findDepth);
        if (floor.isEmpty()) {
            return false;
        }

        Vec3 center = new Vec3(impact.f_82479_, floor.getAsDouble(), impact.f_82481_);
        // Radius is held to 0 to MAX_RADIUS, so the flood fill never reaches past a 4-block circle
        // around the centre.
        float clamped = Mth.m_14036_(radius, 0f, MAX_RADIUS);
        Long2DoubleMap cells = computeCells(server, center, clamped);
        if (cells.isEmpty()) {
            return false;
        }

        AcidPoolEntity pool = new AcidPoolEntity(ModEntities.ACID_POOL.get(), server);
        pool.m_146884_(center);
        pool.f_19804_.m_135381_(DATA_RADIUS, clamped);
        // A short or negative duration is raised to MIN_DURATION, so every pool lasts at least 40
        // ticks.
        pool.f_19804_.m_135381_(DATA_DURATION, Math.max(MIN_DURATION, duration));
        // The start tick is stored as an int and compared with the truncated game time in getAge,
        // so both sides wrap the same way.
        pool.f_19804_.m_135381_(DATA_START, (int) server.m_46467_());
        pool.ownerId = owner != null ? owner.m_20148_() : null;
        pool.cachedOwner = owner;
        pool.setCells(cells);
        // Refreshes the size from the radius just set; the override keeps the position unchanged.
        pool.m_6210_();
        return server.m_7967_(pool);
    }

    /**
     * The top of the first collision shape at or below {@code point}, looking {@code depth} blocks
     * down. Empty if a fluid is met first or nothing is found.
     */
    public static OptionalDouble findGround(BlockGetter level, Vec3 point, int depth) {
        int bx = Mth.m_14107_(point.f_82479_);
        int bz = Mth.m_14107_(point.f_82481_);
        // Scans from the impact block down through depth more blocks, so the range holds depth + 1
        // blocks.
        for (int y = Mth.m_14107_(point.f_82480_); y >= Mth.m_14107_(point.f_82480_) - depth; y--) {
            BlockPos pos = new BlockPos(bx, y, bz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60819_().m_76178_()) {
                return OptionalDouble.empty();  // No pool on fluids.
            }
            VoxelShape shape = state.m_60812_(level, pos);
            if (shape.m_83281_()) {
                continue;  // Nothing to land on here; look lower.
            }
            double top = y + shape.m_83297_(Direction.Axis.Y);
            // Skips a top above the impact point, for example a block whose shape rises above the
            // point inside its own cell; the 1e-6 lets a top exactly at the point count.
            if (top <= point.f_82480_ + 1e-6) {
                return OptionalDouble.of(top);
            }
        }
        return OptionalDouble.empty();
    }

    // ── Flood fill ───────────────────────────────────────────────────────────

    /**
     * Spread out from the centre column over columns inside {@code radius} whose surface lies in
     * the step window around {@code center}. Keys are packed offsets from the centre column, values
     * the surface heights.
     */
    public static Long2DoubleMap computeCells(BlockGetter level, Vec3 center, float radius) {
        Long2DoubleMap cells = new Long2DoubleLinkedOpenHashMap();
        int px = Mth.m_14107_(center.f_82479_);
        int pz = Mth.m_14107_(center.f_82481_);
        // Every surface must lie in the window from 1.05 below to 0.55 above the landing height.
        double peak = center.f_82480_ + STEP_UP;
        double floor = center.f_82480_ - STEP_DOWN;

        OptionalDouble origin = surface(level, px, pz, peak, floor);
        if (origin.isEmpty()) {
            return cells;
        }

        Deque<int[]> queue = new ArrayDeque<>();
        cells.put(pack(0, 0), origin.getAsDouble());
        queue.add(new int[]{0, 0});

        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            // Each queued cell is in the map, because a cell is stored before it is queued.
            double height = cells.get(pack(cell[0], cell[1]));
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                int nx = cell[0] + dir.m_122429_();
                int nz = cell[1] + dir.m_122431_();
                long key = pack(nx, nz);
                // A cell that has been visited is never scanned again, so each column gets one
                // height and the fill ends.
                if (cells.containsKey(key) || !reaches(center, px + nx, pz + nz, radius)) {
                    continue;
                }

                OptionalDouble top = surface(level, px + nx, pz + nz, peak, floor);
                // Acid flows down any drop in the window but climbs at most STEP_UP per cell.
                if (top.isEmpty() || top.getAsDouble() - height > STEP_UP + 1e-6) {
                    continue;
                }
                cells.put(key, top.getAsDouble());
                queue.add(new int[]{nx, nz});
            }
        }
        return cells;
    }

    /** Whether any part of the column's square lies inside the radius, not just its centre. */
    private static boolean reaches(Vec3 center, int bx, int bz, float radius) {
        double dx = Mth.m_14008_(center.f_82479_, bx, bx + 1.0) - center.f_82479_;
        double dz = Mth.m_14008_(center.f_82481_, bz, bz + 1.0) - center.f_82481_;
        return dx * dx + dz * dz < radius * radius;
    }

    /**
     * Where a column's acid lies: the top of the highest block from {@code peak} down that carries
     * acid, if that top is inside the step window and open above. Empty on fluids.
     */
    private static OptionalDouble surface(BlockGetter level, int bx, int bz, double peak, double floor) {
        // Starts at the window's top block and goes one block below the floor's block, so a short
        // shape in the block under the floor can still put its top inside the window.
        for (int y = Mth.m_14107_(peak); y >= Mth.m_14107_(floor) - 1; y--) {
            BlockPos pos = new BlockPos(bx, y, bz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60819_().m_76178_()) {
                return OptionalDouble.empty();
            }
            OptionalDouble top = acidTop(level, pos, state);
            if (top.isEmpty()) {
                continue;
            }
            double height = y + top.getAsDouble();
            // The first acid-carrying block decides; if its top is outside the window the column
            // is empty and lower blocks are not tried.
            if (height > peak + 1e-6 || height < floor - 1e-6) {
                return OptionalDouble.empty();
            }
            if (!isOpenAbove(level, bx, bz, height)) {
                return OptionalDouble.empty();
            }
            return OptionalDouble.of(height);
        }
        return OptionalDouble.empty();
    }

    /**
     * The top of the acid in one block, relative to the block: the collision top, raised to the
     * drawn top when that lies at most {@link #COAT} above it. A block without collision carries
     * acid only on a drawn shape no taller than {@link #COAT}.
     */
    private static OptionalDouble acidTop(BlockGetter level, BlockPos pos, BlockState state) {
        VoxelShape collision = state.m_60812_(level, pos);
        VoxelShape body = state.m_60808_(level, pos);
        double bodyTop = body.m_83281_() ? 0.0 : body.m_83297_(Direction.Axis.Y);

        if (collision.m_83281_()) {
            // A block without collision, such as a thin layer, carries acid only if it has a drawn
            // shape no taller than COAT.
            return !body.m_83281_() && bodyTop <= COAT + 1e-6 ? OptionalDouble.of(bodyTop) : OptionalDouble.empty();
        }
        double collisionTop = collision.m_83297_(Direction.Axis.Y);
        // A drawn top up to COAT above the collision top is used, so acid sits on the visible
        // surface; a taller drawn part is ignored.
        return OptionalDouble.of(bodyTop > collisionTop && bodyTop <= collisionTop + COAT + 1e-6
                ? bodyTop : collisionTop);
    }

    /** No collision shape reaches into the {@link #DEPTH} above the inner part of the column. */
    private static boolean isOpenAbove(BlockGetter level, int bx, int bz, double surface) {
        // Checks only the middle of the column, 0.2 to 0.8 on each side, from just over the
        // surface up to DEPTH, so blocks touching the edges do not close it.
        AABB slab = new AABB(bx + COAT, surface + 0.01, bz + COAT, bx + 0.8, surface + DEPTH, bz + 0.8);
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(slab.f_82288_), Mth.m_14107_(slab.f_82289_), Mth.m_14107_(slab.f_82290_),
                Mth.m_14107_(slab.f_82291_), Mth.m_14107_(slab.f_82292_), Mth.m_14107_(slab.f_82293_))) {
            VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
            if (!shape.m_83281_() && shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_()
                    .stream().anyMatch(slab::m_82381_)) {
                return false;
            }
        }
        return true;
    }

    // ── Keys ─────────────────────────────────────────────────────────────────

    public static long pack(int dx, int dz) {
        // The high 32 bits are dx and the low 32 bits dz; dz is masked so a negative value does
        // not spread its sign into dx. Example: pack(-1, 2) gives 0xFFFFFFFF00000002.
        return ((long) dx << 32) | (dz & 0xFFFFFFFFL);
    }

    public static int unpackX(long key) {
        return (int) (key >> 32);
    }

    public static int unpackZ(long key) {
        // The cast keeps the low 32 bits, which gives back the signed dz.
        return (int) key;
    }

    // ── Synced state ─────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_RADIUS, 1.0f);
        f_19804_.m_135372_(DATA_DURATION, MIN_DURATION);
        f_19804_.m_135372_(DATA_START, 0);
        f_19804_.m_135372_(DATA_CELLS, new CompoundTag());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_CELLS.equals(key)) {
            // Heights come in relative to this entity's Y, so the position has to be synced before
            // the cells are decoded.
            cells = decode(f_19804_.m_135370_(DATA_CELLS), m_20186_());
        } else if (DATA_RADIUS.equals(key)) {
            // A new radius changes the bounding box.
            m_6210_();
        }
        super.m_7350_(key);
    }

    private void setCells(Long2DoubleMap cells) {
        this.cells = cells;
        f_19804_.m_135381_(DATA_CELLS, encode(cells, m_20186_()));
    }

    /** Tops as signed fixed point relative to the pool's Y: heights stay small whatever Y is. */
    private static CompoundTag encode(Long2DoubleMap cells, double baseY) {
        int[] packed = new int[cells.size() * 3];
        int i = 0;
        for (Long2DoubleMap.Entry cell : Long2DoubleMaps.fastIterable(cells)) {
            packed[i++] = unpackX(cell.getLongKey());
            packed[i++] = unpackZ(cell.getLongKey());
            // Example: a top 0.5 below the pool's Y becomes -2048; steps are 1/4096 block.
            packed[i++] = (int) Math.round((cell.getDoubleValue() - baseY) * HEIGHT_SCALE);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128385_(CELLS_KEY, packed);
        return tag;
    }

    private static Long2DoubleMap decode(CompoundTag tag, double baseY) {
        int[] packed = tag.m_128465_(CELLS_KEY);
        Long2DoubleMap cells = new Long2DoubleLinkedOpenHashMap();
        // Reads whole triples only; a trailing partial triple, or a missing tag read as an empty
        // array, adds nothing.
        for (int i = 0; i + 2 < packed.length; i += 3) {
            cells.put(pack(packed[i], packed[i + 1]), baseY + packed[i + 2] / HEIGHT_SCALE);
        }
        return cells;
    }

    public float getRadius() {
        return f_19804_.m_135370_(DATA_RADIUS);
    }

    public int getDuration() {
        return f_19804_.m_135370_(DATA_DURATION);
    }

    /** Age in game ticks; 0 on the tick it spills. */
    public int getAge() {
        return (int) m_9236_().m_46467_() - f_19804_.m_135370_(DATA_START);
    }

    /** Populated on the client by sync, on the server by the spawner and re-scans. */
    public Long2DoubleMap getCells() {
        return cells;
    }

    /** The column the pool is centred on. */
    public int originX() {
        return Mth.m_14107_(m_20185_());
    }

    public int originZ() {
        return Mth.m_14107_(m_20189_());
    }

    // ── Timeline ─────────────────────────────────────────────────────────────

    /** Radius after growth and fade. */
    public float visibleRadius(float partialTick) {
        float age = getAge() + partialTick;
        int duration = getDuration();
        float radius = getRadius();
        if (age < SPREAD_TICKS) {
            float t = Mth.m_14036_(age / SPREAD_TICKS, 0f, 1f);
            // Ease-out cubic: at half the spread time t = 0.5, so the radius is 1 - 0.125 = 87.5%
            // of full.
            return radius * (1f - (1f - t) * (1f - t) * (1f - t));
        }
        if (age > duration - FADE_TICKS) {
            // Smoothstep from full radius down to 0 over the last FADE_TICKS ticks.
            float t = Mth.m_14036_((duration - age) / FADE_TICKS, 0f, 1f);
            return radius * t * t * (3f - 2f * t);
        }
        return radius;
    }

    /** 1 until the fade starts, 0 once evaporated. */
    public float fade(float partialTick) {
        float remaining = getDuration() - (getAge() + partialTick);
        return Mth.m_14036_(remaining / FADE_TICKS, 0f, 1f);
    }

    // ── Surface ──────────────────────────────────────────────────────────────

    /**
     * Acid strength at a point, from 0 to 1: it thins out over {@link #RIM} inside {@code reach} and
     * over {@link #EDGE} towards sides the acid does not continue past. {@code reach} is the pool's
     * visible radius.
     */
    public float strength(double x, double z, float reach) {
        int bx = Mth.m_14107_(x) - originX();
        int bz = Mth.m_14107_(z) - originZ();
        double height = heightOf(bx, bz);
        if (Double.isNaN(height) || reach <= 0f) {
            return 0f;
        }
        return columnStrength(x, z, x - Mth.m_14107_(x), z - Mth.m_14107_(z),
                openSides(bx, bz, height), reach);
    }

    /**
     * {@link #strength} of all (corners+1)^2 corners of one column, indexed {@code i * (corners + 1)
     * + j}. The open sides are worked out once for the whole column.
     */
    public void cornerStrengths(long cell, double height, float reach, int corners, float[] out) {
        int cx = unpackX(cell);
        int cz = unpackZ(cell);
        int sides = openSides(cx, cz, height);
        int bx = originX() + cx;
        int bz = originZ() + cz;
        for (int i = 0; i <= corners; i++) {
            double px = cornerOffset(i, corners);
            for (int j = 0; j <= corners; j++) {
                double pz = cornerOffset(j, corners);
                out[i * (corners + 1) + j] = columnStrength(bx + px, bz + pz, px, pz, sides, reach);
            }
        }
    }

    /**
     * Where a corner samples, as a fraction of its column. The last is pulled just inside its block
     * so it is sampled from this column rather than the next.
     */
    public static double cornerOffset(int i, int corners) {
        // Example with corners = 4: offsets 0, 0.25, 0.5, 0.75 and 0.9999.
        return i < corners ? (double) i / corners : 0.9999;
    }

    private float columnStrength(double x, double z, double px, double pz, int sides, float reach) {
        double dx = x - m_20185_();
        double dz = z - m_20189_();
        // Full strength more than RIM inside the reach; 0 at the reach and beyond.
        float rim = smooth((float) ((reach - Math.sqrt(dx * dx + dz * dz)) / RIM));
        // Thin out only towards sides the acid does not continue past.
        float edge = 1f;
        if ((sides & WEST) == 0) {
            edge = Math.min(edge, smooth((float) (px / EDGE)));
        }
        if ((sides & EAST) == 0) {
            edge = Math.min(edge, smooth((float) ((1.0 - px) / EDGE)));
        }
        if ((sides & NORTH) == 0) {
            edge = Math.min(edge, smooth((float) (pz / EDGE)));
        }
        if ((sides & SOUTH) == 0) {
            edge = Math.min(edge, smooth((float) ((1.0 - pz) / EDGE)));
        }
        return rim * edge;
    }

    /** Which neighbours the acid continues into. */
    private int openSides(int bx, int bz, double height) {
        int sides = 0;
        if (continuesInto(bx - 1, bz, height)) sides |= WEST;
        if (continuesInto(bx + 1, bz, height)) sides |= EAST;
        if (continuesInto(bx, bz - 1, height)) sides |= NORTH;
        if (continuesInto(bx, bz + 1, height)) sides |= SOUTH;
        return sides;
    }

    private boolean continuesInto(int bx, int bz, double height) {
        double next = heightOf(bx, bz);
        // Uses an absolute difference, so a drop larger than STEP_UP also counts as an edge even
        // though the fill flows down it.
        return !Double.isNaN(next) && Math.abs(next - height) <= STEP_UP + 1e-6;
    }

    /** Smoothstep of {@code x} clamped to [0, 1]. */
    private static float smooth(float x) {
        x = Mth.m_14036_(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    private double heightOf(int bx, int bz) {
        return cells.getOrDefault(pack(bx, bz), Double.NaN);
    }

    /** The acid surface at a point, or {@code null} where the pool does not cover it. */
    public @Nullable Double surfaceAt(double x, double z) {
        double height = heightOf(Mth.m_14107_(x) - originX(), Mth.m_14107_(z) - originZ());
        return Double.isNaN(height) ? null : height;
    }

    /** True if {@code entity} is standing in the acid right now. */
    public boolean isInAcid(Entity entity) {
        float reach = visibleRadius(0f);
        AABB box = entity.m_20191_();
        // Corners are moved in by up to 0.05, and by a quarter of the width for thin boxes, so a
        // foot does not land in the next column.
        double inset = Math.min(0.05, box.m_82362_() / 4.0);
        double[][] feet = {
                {entity.m_20185_(), entity.m_20189_()},
                {box.f_82288_ + inset, box.f_82290_ + inset},
                {box.f_82291_ - inset, box.f_82290_ + inset},
                {box.f_82288_ + inset, box.f_82293_ - inset},
                {box.f_82291_ - inset, box.f_82293_ - inset},
        };
        for (double[] foot : feet) {
            Double surface = surfaceAt(foot[0], foot[1]);
            // Counts feet only from COAT below the surface up to DEPTH above it.
            if (surface == null || box.f_82289_ < surface - COAT - 1e-6 || box.f_82289_ > surface + DEPTH) {
                continue;
            }
            if (strength(foot[0], foot[1], reach) >= HURT_STRENGTH) {
                return true;
            }
        }
        return false;
    }

    /** The spitter that spilled the pool, while it is alive in the same level. */
    public @Nullable Entity getLivingOwner() {
        if (ownerId == null || !(m_9236_() instanceof ServerLevel server)) {
            return null;
        }
        // Looks the owner up again by UUID after the cached entity is removed, for example after a
        // reload.
        if (cachedOwner == null || cachedOwner.m_213877_()) {
            cachedOwner = server.m_8791_(ownerId);
        }
        return cachedOwner != null && cachedOwner.m_6084_() && cachedOwner.m_9236_() == m_9236_()
                ? cachedOwner : null;
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AcidClientEffects.tickPool(this));
            return;
        }

        int age = getAge();
        if (age >= getDuration()) {
            m_146870_();
            return;
        }

        // Re-scans every RESCAN_TICKS ticks, never on tick 0, so a pool follows changes in the
        // blocks under it.
        if (age > 0 && age % RESCAN_TICKS == 0) {
            Long2DoubleMap now = computeCells(m_9236_(), m_20182_(), getRadius());
            if (now.isEmpty()) {
                m_146870_();   // Nothing left to cover.
                return;
            }
            // Resyncs only on change, so unchanged cells send no new data.
            if (!now.equals(cells)) {
                setCells(now);
            }
        }

        burn();
    }

    private void burn() {
        if (cells.isEmpty()) {
            return;
        }
        float radius = getRadius();
        // The search box is padded 0.5 beyond the step window and acid depth, so entities near the
        // edges are still caught; isInAcid does the exact test.
        AABB area = new AABB(m_20185_() - radius, m_20186_() - STEP_DOWN - 0.5, m_20189_() - radius,
                m_20185_() + radius, m_20186_() + STEP_UP + DEPTH + 0.5, m_20189_() + radius);
        for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, area)) {
            burn(entity);
        }
    }

    /** Damage one victim if it is standing in the acid. */
    public boolean burn(LivingEntity victim) {
        if (!BileEffect.isValidVictim(victim) || !isInAcid(victim)) {
            return false;
        }
        AcidDamage.touch(victim, this);
        return true;
    }

    // ── Misc ─────────────────────────────────────────────────────────────────

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(getRadius() * 2f, 0.5f);
    }

    @Override
    public void m_6210_() {
        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();
        super.m_6210_();
        // The super call can move the entity when it resizes, so the position is put back
        // afterwards.
        m_6034_(x, y, z);
    }

    @Override
    public AABB m_6921_() {
        // Widens the render box vertically to cover the surface window around the pool's Y.
        return m_20191_().m_82377_(0.0, STEP_DOWN + 0.1, 0.0);
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean m_6090_() {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
