package net.bridavik.undeadparty.entity;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModParticles;
import net.bridavik.undeadparty.registry.ModSounds;

/**
 * An acid glob in flight, launched by a {@link SpitterEntity}. Arcs under
 * {@link #GRAVITY} and drag, collides with terrain and mobs (undead passing through),
 * fizzles in fluids, and paints an {@link AcidPoolEntity} on impact. Ballistic math
 * (gravity, drag, drop) is encapsulated here, including {@link #aimAt} and {@link #isPathClear}.
 */
public class SpitGlobEntity extends Projectile {

    /** Downward acceleration (blocks/tick²). */
    public static final double GRAVITY = 0.04;

    /** Per-tick velocity retention. */
    public static final double DRAG = 0.99;

    /** Tuning: flight durations are this many ticks at range 1. */
    public static final double LOB_TICKS = 6.0;
    /** Flight time for point-blank shots, in ticks. */
    public static final double MIN_FLIGHT_TICKS = 4.0;
    /** Longest shot distance, in blocks. */
    public static final double MAX_RANGE = 24.0;
    /** Max blocks searched downward for a landing surface before fizzling. */
    public static final int GROUND_SEARCH_DEPTH = 4;
    /** Despawn safety for globs that miss everything. */
    private static final int MAX_FLIGHT_TICKS = 100;

    /**
     * These event ids are handled locally; any other id falls through to the superclass, so they
     * must not clash with ids it uses.
     */
    private static final byte EVENT_SPLASH = 3;
    private static final byte EVENT_FIZZLE = 4;

    /** Client-side: true once the predicted path has hit a block. */
    private boolean landed;

    /** reach(t) = (1 - DRAG^t) / (1 - DRAG): horizontal distance covered after t ticks. */
    private static final double REACH_NORMALIZER = 1.0 - DRAG;

    public SpitGlobEntity(EntityType<? extends SpitGlobEntity> type, Level level) {
        super(type, level);
    }

    public static SpitGlobEntity launch(SpitterEntity owner, Vec3 mouth, Vec3 velocity) {
        SpitGlobEntity glob = new SpitGlobEntity(ModEntities.SPIT_GLOB.get(), owner.m_9236_());
        glob.m_5602_(owner);
        glob.m_6034_(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_);
        glob.m_20256_(velocity);
        return glob;
    }

    @Override
    protected void m_8097_() {
        // No synced data.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) {
            drip();
        } else if (this.f_19797_ > MAX_FLIGHT_TICKS) {
            this.m_146870_();
            return;
        }

        // Once landed, sit still until the discard completes.
        if (this.landed) {
            return;
        }

        // Gravity is applied before the move and drag only after it, matching the recurrence the
        // ballistic math below assumes; reordering them would make aimAt land short or long.
        Vec3 velocity = m_20184_().m_82492_(0.0, GRAVITY, 0.0);
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(velocity);
        // Velocity is stored before the hit checks, so an impact handler sees the post-gravity
        // velocity, not the dragged one.
        this.m_20256_(velocity);

        if (m_9236_().f_46443_) {
            // Client: predicted block impact, so the glob stops where it struck.
            HitResult blockHit = m_9236_().m_45547_(new ClipContext(
                    from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                this.m_146884_(blockHit.m_82450_());
                this.landed = true;
                return;
            }
        } else {
            // Fluid.ANY makes this clip stop on fluid surfaces as well as blocks.
            BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(
                    from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
            // fluidAhead is true only when the clip struck a block holding fluid, so plain terrain
            // never takes the fizzle branch and is left to the base class's collision.
            boolean fluidAhead = blockHit.m_6662_() != HitResult.Type.MISS
                    && !m_9236_().m_6425_(blockHit.m_82425_()).m_76178_();
            HitResult entityHit = ProjectileUtil.m_278158_(this, this::m_5603_);
            // Squared distances are compared because only their order matters. A fluid hit wins
            // only when it is nearer than any entity hit.
            if (this.m_20072_() || this.m_20077_() || (fluidAhead
                    && (entityHit.m_6662_() == HitResult.Type.MISS
                    || blockHit.m_82450_().m_82557_(from) < entityHit.m_82450_().m_82557_(from)))) {
                // In water or lava, or a fluid ahead before any entity: it fizzles there.
                this.m_146884_(fluidAhead ? blockHit.m_82450_() : from);
                fizzle();
                return;
            }
            // The impact is skipped when the Forge event returns true, and the glob then keeps
            // flying.
            if (entityHit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, entityHit)) {
                this.m_146884_(impactPoint(entityHit, from, to));
                this.m_6532_(entityHit);
                return;
            }
        }
        // Reached only when nothing stopped the glob; drag is applied for the next step.
        this.m_146884_(to);
        this.m_20256_(velocity.m_82490_(DRAG));
    }

    /** Passes through its owner and undead. */
    @Override
    protected boolean m_5603_(Entity entity) {
        // The owner is excluded first, so a spitter can never hit itself even if other checks
        // would allow it.
        return entity != this.m_19749_() && !BileEffect.isUndead(entity) && super.m_5603_(entity);
    }

    /** Entity hits stop where the path enters the target's inflated box; other hits at their location. */
    private static Vec3 impactPoint(HitResult result, Vec3 from, Vec3 to) {
        if (result instanceof EntityHitResult entityHit) {
            // The 0.3 inflation keeps the glob from stopping inside the target. If the segment
            // misses the inflated box, it falls back to the segment start.
            return entityHit.m_82443_().m_20191_().m_82400_(0.3)
                    .m_82371_(from, to).orElse(from);
        }
        return result.m_82450_();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        Level level = m_9236_();

        // A block hit on any face but the top pushes the pool a quarter block out
        // along the face's normal.
        Vec3 surface = this.m_20182_();
        if (result instanceof BlockHitResult face && face.m_82434_() != Direction.UP) {
            // Example: a hit on a north face shifts the pool 0.25 blocks north, off the wall, so
            // the downward ground search starts in open air.
            surface = surface.m_82549_(Vec3.m_82528_(face.m_82434_().m_122436_()).m_82490_(0.25));
        }

        Entity owner = this.m_19749_();
        // The 0.01 lift keeps the start point from sitting exactly on the surface it landed on. If
        // no surface is found within GROUND_SEARCH_DEPTH, the glob fizzles instead.
        boolean splashed = AcidPoolEntity.splash(level, surface.m_82520_(0.0, 0.01, 0.0), GROUND_SEARCH_DEPTH,
                owner instanceof SpitterEntity spitter ? spitter : null,
                Config.ACID_PUDDLE_RADIUS.get().floatValue(),
                Config.ACID_PUDDLE_DURATION.get());
        if (splashed) {
            level.m_6263_(null, surface.f_82479_, surface.f_82480_, surface.f_82481_,
                    ModSounds.ACID_SPLASH.get(), SoundSource.HOSTILE,
                    1.0f, 0.9f + f_19796_.m_188501_() * 0.2f);
            level.m_7605_(this, EVENT_SPLASH);
            this.m_146870_();
        } else {
            fizzle();
        }
    }

    /** Dies without a pool, showing steam on clients. */
    private void fizzle() {
        m_9236_().m_7605_(this, EVENT_FIZZLE);
        this.m_146870_();
    }

    /** Client: the impact effect, an outward spray, or steam for a fizzle. */
    @Override
    public void m_7822_(byte id) {
        if (id == EVENT_SPLASH) {
            for (int i = 0; i < 14; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2.0;
                double speed = 0.08 + f_19796_.m_188500_() * 0.12;
                m_9236_().m_7106_(ModParticles.ACID_SPLASH.get(),
                        m_20185_(), m_20186_() + 0.05, m_20189_(),
                        Math.cos(angle) * speed, 0.12 + f_19796_.m_188500_() * 0.15,
                        Math.sin(angle) * speed);
            }
        } else if (id == EVENT_FIZZLE) {
            for (int i = 0; i < 8; i++) {
                m_9236_().m_7106_(i % 2 == 0 ? ParticleTypes.f_123755_
                                : ModParticles.ACID_STEAM.get(), m_20185_(),
                        m_20186_() + 0.10, m_20189_(), (f_19796_.m_188500_() - 0.5) * 0.06,
                        0.05 + f_19796_.m_188500_() * 0.05, (f_19796_.m_188500_() - 0.5) * 0.06);
            }
        } else {
            super.m_7822_(id);
        }
    }

    /** Client: occasional toxic drips shed behind the flying glob. */
    private void drip() {
        // About one tick in three sheds no drip, and none are shed after landing.
        if (this.landed || this.f_19796_.m_188503_(3) == 0) {
            return;
        }
        Vec3 velocity = this.m_20184_();
        double back = this.f_19796_.m_188500_() * 0.6;
        m_9236_().m_7106_(ModParticles.ACID_DRIP.get(),
                m_20185_() - velocity.f_82479_ * back + (this.f_19796_.m_188500_() - 0.5) * 0.15,
                m_20186_() - velocity.f_82480_ * back,
                m_20189_() - velocity.f_82481_ * back + (this.f_19796_.m_188500_() - 0.5) * 0.15,
                velocity.f_82479_ * 0.2, velocity.f_82480_ * 0.2, velocity.f_82481_ * 0.2);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    // Ballistic math: closed forms over the recurrence x' = x + v, v = v*DRAG - (0, GRAVITY, 0).

    /** Multiplier on the launch velocity giving the distance traveled after {@code t} ticks. */
    public static double reach(double t) {
        // Example: reach(10) = (1 - 0.99^10) / 0.01 ≈ 9.56, so ten ticks cover 9.56 times the
        // launch velocity rather than 10.
        return (1.0 - Math.pow(DRAG, t)) / REACH_NORMALIZER;
    }

    /** Fall below the launch height after {@code t} ticks (drag included). */
    public static double drop(double t) {
        // Example: drop(10) = 4 * (10 - 0.99 * 9.56) ≈ 2.14 blocks. Drag means this is always less
        // than the drag-free 0.04 * t² / 2.
        return GRAVITY / REACH_NORMALIZER * (t - DRAG * (1.0 - Math.pow(DRAG, t)) / REACH_NORMALIZER);
    }

    /** Where a glob is after {@code t} ticks at the given launch velocity. */
    public static Vec3 flightPosition(Vec3 origin, Vec3 velocity, double t) {
        double reach = reach(t);
        return new Vec3(origin.f_82479_ + velocity.f_82479_ * reach,
                origin.f_82480_ + velocity.f_82480_ * reach - drop(t),
                origin.f_82481_ + velocity.f_82481_ * reach);
    }

    /** Tick count for a shot at {@code target}: short flights for short range. */
    public static double flightTimeTo(Vec3 origin, Vec3 target) {
        // Example: a distance measure of 16 gives 6 * 4 = 24 ticks. A measure of 0.25 would give
        // 3, which is clamped to MIN_FLIGHT_TICKS, 4.
        return Math.max(MIN_FLIGHT_TICKS, LOB_TICKS * Math.sqrt(target.m_82546_(origin).m_165924_()));
    }

    /** Launch velocity for a shot over {@code ticks} to land at {@code target}. */
    public static Vec3 launchVelocity(Vec3 origin, Vec3 target, double ticks) {
        double reach = reach(ticks);
        // The inverse of flightPosition: the vertical part adds the drop back so the arc ends at
        // target. ticks must be positive, or reach is 0 and this divides by zero.
        return new Vec3((target.f_82479_ - origin.f_82479_) / reach,
                (target.f_82480_ - origin.f_82480_ + drop(ticks)) / reach,
                (target.f_82481_ - origin.f_82481_) / reach);
    }

    /** Launch velocity to land at {@code target}, with the flight time from {@link #flightTimeTo}. */
    public static Vec3 aimAt(Vec3 origin, Vec3 target) {
        return launchVelocity(origin, target, flightTimeTo(origin, target));
    }

    /**
     * Whether the arc is free of blocks until it descends below {@code clearance} blocks
     * above its landing height.
     */
    public static boolean isPathClear(Level level, Entity owner, Vec3 origin, Vec3 velocity,
            double ticks, double clearance) {
        // The ceiling is the landing height plus clearance. Blocks below it near the target are
        // not counted.
        double ceiling = flightPosition(origin, velocity, ticks).f_82480_ + clearance;
        Vec3 previous = origin;
        // The loop rounds ticks up, and Math.min keeps the last sample at the real end time when
        // ticks is fractional.
        for (int t = 1; t <= Mth.m_14165_(ticks); t++) {
            Vec3 next = flightPosition(origin, velocity, Math.min(t, ticks));
            // Only a descending sample below the ceiling ends the scan. An arc that starts below
            // the ceiling but is still rising is checked in full.
            if (next.f_82480_ < previous.f_82480_ && next.f_82480_ < ceiling) {
                // Descending below the ceiling: check only up to where the arc crosses it,
                // so blocks around the landing spot don't count.
                Vec3 crossing = previous.f_82480_ > ceiling
                        ? previous.m_82549_(next.m_82546_(previous).m_82490_(
                                (previous.f_82480_ - ceiling) / (previous.f_82480_ - next.f_82480_)))
                        : previous;
                // This final segment decides the result; later samples are never checked.
                return isClear(level, owner, previous, crossing);
            }
            if (!isClear(level, owner, previous, next)) {
                return false;
            }
            previous = next;
        }
        return true;
    }

    private static boolean isClear(Level level, Entity owner, Vec3 from, Vec3 to) {
        // Skips zero-length segments, which arise when the crossing equals previous or the last
        // sample repeats the end point, so no clip is made over an empty segment.
        if (from.m_82557_(to) < 1.0e-12) {
            return true;
        }
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, owner)).m_6662_() == HitResult.Type.MISS;
    }

}
