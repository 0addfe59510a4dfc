package net.bridavik.undeadparty.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModParticles;

import org.jetbrains.annotations.Nullable;

/**
 * The boomer's vomit: a slow blob with air drag and a light gravity drop that applies
 * {@link BileEffect bile} to what it hits.
 *
 * <p>The flight path — reach, drop and flight time — has a closed form, so aiming and path checks can be
 * computed from where the blob starts and which way it is thrown without simulating it.
 */
public class VomitBlobEntity extends Projectile {

    /** Launch speed, in blocks per tick. */
    public static final double SPEED = 1.0;
    /** Downward acceleration, in blocks per tick². */
    public static final double GRAVITY = 0.024;
    /** Farthest horizontal reach, in blocks. */
    public static final double MAX_RANGE = 12.0;

    /** Share of the velocity kept each tick. */
    public static final double DRAG = 0.97;
    /**
     * Cached so flightTime divides by a constant; it is negative because DRAG is below 1, which
     * keeps the quotient positive.
     */
    private static final double LN_DRAG = Math.log(DRAG);

    /** Bisection steps when solving for a flight time. */
    private static final int SOLVE_ITERATIONS = 40;
    /** Ticks after which the server removes the blob. */
    private static final int MAX_FLIGHT_TICKS = 60;
    /** Server → client byte: the blob hit — burst BILE_SPLASH particles at its position. */
    private static final byte EVENT_SPLATTER = 3;

    /** Spray cone width in degrees, synced to the client. */
    private static final EntityDataAccessor<Float> DATA_SPREAD =
            SynchedEntityData.m_135353_(VomitBlobEntity.class, EntityDataSerializers.f_135029_);
    /** Launch number within the current vomit burst; shapes the client spray. */
    private static final EntityDataAccessor<Integer> DATA_LAUNCH =
            SynchedEntityData.m_135353_(VomitBlobEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Shared by every blob of one vomit burst, so a victim counts as first-hit only once per
     * burst; null means every hit counts as first.
     */
    @Nullable
    private Set<UUID> victims;
    /**
     * Client-only flag so the spray runs once per blob, on its first client tick.
     */
    private boolean sprayed;
    /** Set once the blob hits terrain on the client, so it stops moving. */
    private boolean landed;

    public VomitBlobEntity(EntityType<? extends VomitBlobEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Fires a blob from the boomer's mouth in {@code direction}, carrying the boomer's current spread and
     * the launch number for the client spray.
     */
    public static VomitBlobEntity launch(BoomerEntity boomer, Vec3 mouth, Vec3 direction, int launch, Set<UUID> victims) {
        // Owner is set before position and velocity, so the hit filter and bile credit both see
        // the boomer.
        VomitBlobEntity blob = new VomitBlobEntity(ModEntities.VOMIT_BLOB.get(), boomer.m_9236_());
        blob.m_5602_(boomer);
        blob.m_6034_(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_);
        // Fixed launch speed so reach/drop/flight-time are known constants; only its direction varies.
        blob.m_20256_(direction.m_82490_(SPEED));
        // Synced values are written before the blob is added to the level, so the client has them
        // on its first tick when it sprays.
        blob.f_19804_.m_135381_(DATA_SPREAD, boomer.getVomitSpread());
        blob.f_19804_.m_135381_(DATA_LAUNCH, launch);
        blob.victims = victims;
        return blob;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_SPREAD, 0F);
        f_19804_.m_135372_(DATA_LAUNCH, 0);
    }

    public int getLaunch() {
        return f_19804_.m_135370_(DATA_LAUNCH);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Spray once on the client, the moment it appears.
        if (m_9236_().f_46443_ && !sprayed) {
            sprayed = true;
            spray();
        }
        // Only the server removes the blob on timeout; clients mirror the removal and never
        // discard it alone.
        if (!m_9236_().f_46443_ && f_19797_ > MAX_FLIGHT_TICKS) {
            m_146870_();
            return;
        }
        // A landed client blob stays put until the server removes it or it splatters.
        if (landed) {
            return;
        }

        // Apply gravity, move, then bleed off speed by drag.
        Vec3 step = m_20184_().m_82492_(0.0, GRAVITY, 0.0);
        // Velocity is stored before the hit test so the projectile hit check sweeps along this
        // tick's step.
        m_20256_(step);
        Vec3 position = m_20182_();

        if (m_9236_().f_46443_) {
            // The client only checks blocks and stops where it meets terrain; entity hits are the server's.
            HitResult hit = m_9236_().m_45547_(new ClipContext(position, position.m_82549_(step),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            // Snapping to the block hit point stops the client blob from looking like it goes into
            // terrain.
            if (hit.m_6662_() != HitResult.Type.MISS) {
                m_146884_(hit.m_82450_());
                landed = true;
                return;
            }
        } else {
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            // A cancelled impact event lets the blob keep flying this tick as if it had missed.
            if (hit.m_6662_() != HitResult.Type.MISS
                    && !ForgeEventFactory.onProjectileImpact(this, hit)) {
                // The blob is moved to the contact point before onHit, so the splatter particles
                // burst where it hit.
                m_146884_(impactPoint(hit, position, position.m_82549_(step)));
                m_6532_(hit);
                return;
            }
        }

        m_146884_(position.m_82549_(step));
        // Drag applies after the move, so the first step is the full SPEED and step n is
        // SPEED·DRAG^(n−1) horizontally.
        m_20256_(step.m_82490_(DRAG)); // air drag: bleed speed in flight
    }

    /**
     * For an entity hit, the point where this tick's movement enters the target's box inflated by 0.3,
     * or the start of the move if it doesn't; otherwise the hit location.
     */
    private static Vec3 impactPoint(HitResult hit, Vec3 start, Vec3 end) {
        if (hit instanceof EntityHitResult entityHit) {
            // The 0.3 inflation makes a grazing pass still give a contact point on the box rather
            // than falling back to the start.
            AABB box = entityHit.m_82443_().m_20191_().m_82400_(0.3);
            // If the segment starts inside the inflated box there is no entry point, so the start
            // of the move is used.
            return box.m_82371_(start, end).orElse(start);
        }
        return hit.m_82450_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Bile only valid victims; the living owner is credited, and the shared victim set marks first hits.
        if (result.m_82443_() instanceof LivingEntity victim && BileEffect.isValidVictim(victim)) {
            Entity owner = m_19749_();
            // A dead or missing owner is passed as null so a corpse is never credited.
            BileEffect.apply(victim, owner != null && owner.m_6084_() ? owner : null,
                    victims == null || victims.add(victim.m_20148_()));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The event byte reaches clients, whose handleEntityEvent makes the splash; discard
        // follows so the event carries the final position.
        m_9236_().m_7605_(this, EVENT_SPLATTER);
        m_146870_();
    }

    @Override
    public void m_7822_(byte id) {
        // Other event ids keep the base behaviour.
        if (id != EVENT_SPLATTER) {
            super.m_7822_(id);
            return;
        }
        // Three small splash particles with slight sideways spread and a small upward kick of 0.03
        // to 0.07.
        for (int i = 0; i < 3; i++) {
            m_9236_().m_7106_(ModParticles.BILE_SPLASH.get(),
                    m_20185_(), m_20186_() + 0.02, m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.08, 0.03 + f_19796_.m_188500_() * 0.04,
                    (f_19796_.m_188500_() - 0.5) * 0.08);
        }
    }

    /**
     * Client-side bile burst in a cone around the blob's velocity. The glob count pulses with the launch
     * number, and the first few launches get extra globs.
     */
    private void spray() {
        Vec3 velocity = m_20184_();
        // With no velocity there is no cone axis, and normalizing would fail, so no spray.
        if (velocity.m_82556_() < 1.0e-6) {
            return;
        }
        Vec3 dir = velocity.m_82541_();
        double maxAngle = Math.toRadians(f_19804_.m_135370_(DATA_SPREAD));
        int launch = getLaunch();
        // Basis for the cone. If dir is near vertical this cross product degenerates; launches are
        // assumed to be not straight up or down.
        Vec3 side = dir.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 across = side.m_82537_(dir);
        // Pulse goes from 0 to 1 and back with the launch number, giving 6 to 10 globs, plus 6 for
        // launches 0 to 2. Example: launch 0 gives 12.
        double pulse = 0.5 - 0.5 * Math.cos(20.106192982974676 * launch / 20.0);
        int count = 6 + (int) Math.round(4.0 * pulse) + (launch < 3 ? 6 : 0);
        for (int i = 0; i < count; i++) {
            // The square root of a uniform sample spreads globs evenly over the cone's disc rather
            // than clustering at the axis.
            double angle = maxAngle * Math.sqrt(f_19796_.m_188500_());
            double spin = 2.0 * Math.PI * f_19796_.m_188500_();
            // Each glob has the blob's own speed, tilted up to maxAngle off the axis.
            Vec3 glob = dir.m_82490_(Math.cos(angle))
                    .m_82549_(side.m_82490_(Math.sin(angle) * Math.cos(spin)))
                    .m_82549_(across.m_82490_(Math.sin(angle) * Math.sin(spin)))
                    .m_82490_(velocity.m_82553_());
            // Start each glob somewhere along its first step so the burst fills the cone.
            Vec3 at = m_20182_().m_82549_(glob.m_82490_(f_19796_.m_188500_()));
            m_9236_().m_7106_(ModParticles.BILE.get(), at.f_82479_, at.f_82480_, at.f_82481_,
                    glob.f_82479_, glob.f_82480_, glob.f_82481_);
        }
    }

    /** Distance travelled along the launch direction after {@code ticks}, ignoring gravity. */
    public static double reach(double ticks) {
        // Geometric sum of the step lengths. Example: reach(10) = (1 − 0.97^10)/0.03 ≈ 8.75
        // blocks; the limit as ticks grow is 1/0.03 ≈ 33.3.
        return SPEED * (1.0 - Math.pow(DRAG, ticks)) / (1.0 - DRAG);
    }

    /** How far gravity has pulled the blob down after {@code ticks}. */
    public static double drop(double ticks) {
        // Sum of drag-damped gravity steps. Example: drop(10) = 0.8·(10 − 0.97·0.2626/0.03) ≈ 1.21
        // blocks.
        return GRAVITY / (1.0 - DRAG) * (ticks - DRAG * (1.0 - Math.pow(DRAG, ticks)) / (1.0 - DRAG));
    }

    /** Ticks needed to cover {@code distance} along the launch direction, with the distance capped at 13. */
    public static double flightTime(double distance) {
        // Inverse of reach. The cap at 13 keeps the log argument at 0.61, since any distance of
        // 1/0.03 ≈ 33.3 or more would give log of zero or a negative. Example: 12 blocks takes
        // ln(0.64)/ln(0.97) ≈ 14.65 ticks.
        return Math.log(1.0 - Math.min(distance, 13.0) * (1.0 - DRAG) / SPEED) / LN_DRAG;
    }

    /**
     * Closed-form position after ticks for a unit dir. The drop is only subtracted from y, so it
     * matches the tick loop only if dir was the launch direction.
     */
    public static Vec3 flightPosition(Vec3 mouth, Vec3 dir, double ticks) {
        double reach = reach(ticks);
        return new Vec3(mouth.f_82479_ + dir.f_82479_ * reach, mouth.f_82480_ + dir.f_82480_ * reach - drop(ticks),
                mouth.f_82481_ + dir.f_82481_ * reach);
    }

    /**
     * Bisects for the flight time at which the blob, aimed to make up for the drop, reaches {@code point};
     * returns {@code maxTicks} if it can't within that time.
     */
    public static double flightTimeTo(Vec3 mouth, Vec3 point, double maxTicks) {
        double lo = 0.0;
        double hi = maxTicks;
        // If even maxTicks is too short, stop early; the bisection needs reach to overtake the
        // lifted distance inside [0, maxTicks].
        if (liftedDistance(mouth, point, hi) >= reach(hi)) {
            return hi;
        }
        for (int i = 0; i < SOLVE_ITERATIONS; i++) {
            double mid = 0.5 * (lo + hi);
            // At small t the lifted distance is larger than reach, and reach grows faster. The
            // crossing is where aiming at the lifted point lands the blob on point.
            if (liftedDistance(mouth, point, mid) > reach(mid)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // After 40 halvings the bracket is maxTicks/2^40 wide, so the midpoint is effectively
        // exact.
        return 0.5 * (lo + hi);
    }

    public static Vec3 aimAt(Vec3 mouth, Vec3 point, double maxTicks) {
        // Aims at the point raised by the drop it will suffer, so gravity brings the blob back
        // down onto it.
        return lifted(mouth, point, flightTimeTo(mouth, point, maxTicks)).m_82541_();
    }

    public static Vec3 launchDirectionTo(Vec3 mouth, Vec3 point, double ticks) {
        return lifted(mouth, point, ticks).m_82541_();
    }

    /** Checks for blocks along the flight path, tick by tick, and finally up to {@code end}. */
    public static boolean isPathClear(Level level, Entity source, Vec3 mouth, Vec3 dir, double ticks, Vec3 end) {
        Vec3 from = mouth;
        // Ray-casts each whole-tick segment of the arc, stopping before the fractional last tick,
        // which the final cast to end covers.
        for (int tick = 1; tick < ticks; tick++) {
            Vec3 next = flightPosition(mouth, dir, tick);
            if (!isClear(level, source, from, next)) {
                return false;
            }
            from = next;
        }
        return isClear(level, source, from, end);
    }

    private static boolean isClear(Level level, Entity source, Vec3 from, Vec3 to) {
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source))
                .m_6662_() == HitResult.Type.MISS;
    }

    /** The offset from mouth to point, raised by the drop over {@code ticks}. */
    private static Vec3 lifted(Vec3 mouth, Vec3 point, double ticks) {
        // Only y is raised; x and z are untouched because gravity acts straight down.
        return new Vec3(point.f_82479_ - mouth.f_82479_, point.f_82480_ - mouth.f_82480_ + drop(ticks),
                point.f_82481_ - mouth.f_82481_);
    }

    private static double liftedDistance(Vec3 mouth, Vec3 point, double ticks) {
        return lifted(mouth, point, ticks).m_82553_();
    }
}
