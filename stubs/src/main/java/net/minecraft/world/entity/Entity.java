// Stand-in for the host's net.minecraft.world.entity.Entity, written from the mod's calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Position, motion, box, riding, saving and the tick skeleton every entity shares.
 *
 * Ticking, as the level drives it each server tick, for every entity that is not a passenger:
 * setOldPosAndRot(), tickCount (f_19797_) += 1, then m_8119_() (tick). Passengers are ticked
 * by their vehicle's turn through rideTick(). Entity.tick runs baseTick (fire, timers);
 * LivingEntity.tick adds aiStep (serverAiStep, then travel, which moves with block collision).
 */
public abstract class Entity {
    // Network ids, unique within this run.
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() { // shouldDestroy
            return destroy;
        }

        public boolean shouldSave() {
            return save;
        }
    }

    // How positionRider places a passenger.
    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z); // accept
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.create(); // random
    protected final SynchedEntityData f_19804_; // entityData

    private Vec3 position = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;

    // Position and rotation at the start of this tick (set by setOldPosAndRot).
    public double f_19854_; // xo
    public double yo;
    public double f_19856_; // zo
    public float f_19859_; // yRotO
    public float xRotO;
    // Position at the start of the tick, kept for render interpolation.
    public double f_19790_; // xOld
    public double f_19791_; // yOld
    public double f_19792_; // zOld

    private boolean onGround;
    public boolean f_19862_; // horizontalCollision
    public boolean verticalCollision;
    public boolean f_19812_; // hasImpulse
    public boolean f_19864_; // hurtMarked
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    public float f_19789_; // fallDistance
    // The mod sets this flag under both names; isNoPhysics() reconciles them (the one written last wins).
    public boolean f_19794_; // noPhysics
    public boolean noPhysics;
    private boolean noPhysicsSeen;

    private float maxUpStep;
    private float walkDist;
    private float nextStep = 1.0F;
    private int remainingFireTicks;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean silent;
    private boolean shiftKeyDown;
    // Fluid contact, set by the world simulation (the stand-in's FluidState does not tell water from lava).
    private boolean wasTouchingWater;
    private boolean inLava;

    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private CompoundTag persistentData;
    private final Set<String> tags = new LinkedHashSet<>();
    @Nullable
    private DamageSources damageSources;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        // Position and box first: defineSynchedData overrides may already read them.
        this.bb = dimensions.makeBoundingBox(0.0, 0.0, 0.0);
        this.f_19804_ = new SynchedEntityData(this);
        // The real constructor defines the shared values (flags, air, name, pose and more) before
        // this call and posts Forge's EntityConstructing event after it; here neither happens, so
        // subclass ids start at 0.
        this.m_8097_();
        this.eyeHeight = this.m_6431_(pose, dimensions);
    }

    // ----- identity -----------------------------------------------------------------------

    public EntityType<?> getType() {
        return type;
    }

    public int m_19879_() { // getId
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public final UUID getUUID() {
        return m_20148_();
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() { // level
        return level;
    }

    public final Level level() {
        return m_9236_();
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource m_217043_() { // getRandom
        return f_19796_;
    }

    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    protected abstract void m_8097_(); // defineSynchedData

    // Called by SynchedEntityData whenever a value changes; a plain entity has nothing to redo.
    public void m_7350_(EntityDataAccessor<?> key) { // onSyncedDataUpdated
    }

    // Forge's per-entity data compound, saved with the entity.
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public Set<String> getTags() {
        // Read-only here; the real getTags hands back the live set.
        return Collections.unmodifiableSet(tags);
    }

    public boolean addTag(String tag) {
        // The real addTag refuses once 1024 tags are held; this one has no cap.
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    // ----- position and rotation -------------------------------------------------------------

    public final double m_20185_() { // getX
        return position.f_82479_;
    }

    public final double m_20186_() { // getY
        return position.f_82480_;
    }

    public final double m_20189_() { // getZ
        return position.f_82481_;
    }

    public final double getX() {
        return m_20185_();
    }

    public final double getY() {
        return m_20186_();
    }

    public final double getZ() {
        return m_20189_();
    }

    public final Vec3 m_20182_() { // position
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.m_274446_(position);
    }

    // The block under the feet.
    public BlockPos m_20097_() { // getOnPos
        return new BlockPos(Mth.m_14107_(m_20185_()), Mth.m_14107_(m_20186_() - 0.2), Mth.m_14107_(m_20189_()));
    }

    // Moves the entity and its box.
    public void m_6034_(double x, double y, double z) { // setPos
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    public final void setPos(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public final void m_146884_(Vec3 pos) { // setPos
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // Places the entity outright: position, rotation and the previous-tick values all at once.
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.yo = y;
        this.f_19856_ = z;
        this.f_19790_ = x;
        this.f_19791_ = y;
        this.f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.xRotO = this.xRot;
    }

    public final void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
    }

    // Remembers where the entity was before this tick; the level calls it before tick().
    public void setOldPosAndRot() {
        this.f_19854_ = m_20185_();
        this.yo = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19790_ = f_19854_;
        this.f_19791_ = yo;
        this.f_19792_ = f_19856_;
        this.f_19859_ = yRot;
        this.xRotO = xRot;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }

    public void m_146922_(float yRot) { // setYRot
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public void m_146926_(float xRot) { // setXRot
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    // A plain entity has no separate head: it looks where its body faces.
    public float m_6080_() { // getYHeadRot
        // The real Entity returns 0 here, not the body yaw; LivingEntity overrides it.
        return yRot;
    }

    public void m_5616_(float yHeadRot) { // setYHeadRot
    }

    public final void setYHeadRot(float yHeadRot) {
        m_5616_(yHeadRot);
    }

    // A plain entity has no separate body yaw to turn.
    public void m_5618_(float yBodyRot) { // setYBodyRot
    }

    public final void setYBodyRot(float yBodyRot) {
        m_5618_(yBodyRot);
    }

    // Unit look vector for a pitch and yaw in degrees: yaw 0 faces +Z, positive pitch looks down.
    protected final Vec3 m_20171_(float xRot, float yRot) { // calculateViewVector
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Vec3 getLookAngle() {
        return m_20171_(xRot, yRot);
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return position.m_82557_(other.position);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ----- size ------------------------------------------------------------------------------

    public final AABB m_20191_() { // getBoundingBox
        return bb;
    }

    public final AABB getBoundingBox() {
        return m_20191_();
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    public AABB m_6921_() { // getBoundingBoxForCulling
        return bb;
    }

    public float m_20205_() { // getBbWidth
        return dimensions.width;
    }

    public float m_20206_() { // getBbHeight
        return dimensions.height;
    }

    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        return type.getDimensions();
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            m_6210_();
        }
    }

    // Re-reads the size for the current pose and rebuilds the box where the entity stands.
    public void m_6210_() { // refreshDimensions
        // The real method also posts Forge's size event and may nudge a grown entity out of
        // blocks; this one does neither.
        EntityDimensions now = m_6972_(pose);
        this.dimensions = now;
        this.eyeHeight = m_6431_(pose, now);
        this.bb = now.makeBoundingBox(m_20185_(), m_20186_(), m_20189_());
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) { // getStandingEyeHeight
        return dimensions.height * 0.85F;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public double m_20188_() { // getEyeY
        return m_20186_() + eyeHeight;
    }

    public final Vec3 m_146892_() { // getEyePosition
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    // ----- motion ----------------------------------------------------------------------------

    public Vec3 m_20184_() { // getDeltaMovement
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        this.deltaMovement = motion;
    }

    public final void setDeltaMovement(Vec3 motion) {
        m_20256_(motion);
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        m_20256_(new Vec3(x, y, z));
    }

    // Adds to the motion (a shove from outside).
    public void m_5997_(double x, double y, double z) { // push
        m_20256_(deltaMovement.m_82520_(x, y, z));
        this.f_19812_ = true;
    }

    public boolean m_20096_() { // onGround
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float m_274421_() { // maxUpStep
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) { // setMaxUpStep
        this.maxUpStep = maxUpStep;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // The noPhysics flag, whichever of its two names was written since the last look.
    public boolean isNoPhysics() {
        if (noPhysics != noPhysicsSeen) {
            f_19794_ = noPhysics;
        } else if (f_19794_ != noPhysicsSeen) {
            noPhysics = f_19794_;
        }
        noPhysicsSeen = noPhysics;
        return noPhysics;
    }

    /**
     * Moves by the given amount, stopped by block collision boxes and stepping up ledges no higher
     * than maxUpStep; sets onGround and the collision flags, counts fall distance and plays steps.
     * With noPhysics the entity simply goes where the movement says.
     */
    public void move(MoverType moverType, Vec3 movement) {
        if (isNoPhysics()) {
            m_146884_(position.m_82549_(movement));
            // The real noPhysics move leaves the collision flags as they were; this one clears
            // them.
            this.f_19862_ = false;
            this.verticalCollision = false;
            return;
        }
        // Unlike the real move, there is no block speed factor, no cobweb slowdown, no stepOn or
        // bounce from the block landed on, and no fire from touched blocks.
        Vec3 allowed = collide(movement);
        if (allowed.m_82556_() > 1.0E-7) {
            m_146884_(position.m_82549_(allowed));
        }
        boolean xBlocked = Math.abs(movement.f_82479_ - allowed.f_82479_) > 1.0E-5;
        boolean zBlocked = Math.abs(movement.f_82481_ - allowed.f_82481_) > 1.0E-5;
        this.f_19862_ = xBlocked || zBlocked;
        this.verticalCollision = movement.f_82480_ != allowed.f_82480_;
        this.onGround = verticalCollision && movement.f_82480_ < 0.0;
        if (f_19862_ || verticalCollision) {
            Vec3 d = deltaMovement;
            m_20334_(xBlocked ? 0.0 : d.f_82479_, verticalCollision ? 0.0 : d.f_82480_, zBlocked ? 0.0 : d.f_82481_);
        }
        checkFallDamage(allowed.f_82480_, onGround);
        if (onGround && moverType == MoverType.SELF) {
            // The real walk and step distances are scaled by 0.6, so steps come farther apart
            // there than here.
            walkDist += (float) allowed.m_165924_();
            if (walkDist > nextStep) {
                nextStep = walkDist + 1.0F;
                BlockPos below = m_20097_();
                BlockState state = level.m_8055_(below);
                if (!state.m_60795_()) {
                    m_7355_(below, state);
                }
            }
        }
    }

    // The movement cut short by blocks, trying a step up when blocked sideways on the ground.
    private Vec3 collide(Vec3 movement) {
        AABB box = m_20191_();
        // Only block shapes count here; the real collide also stops at the world border and at
        // solid entities such as boats.
        Vec3 plain = movement.m_82556_() == 0.0 ? movement : m_198894_(this, movement, box, level, List.of());
        boolean sideways = movement.f_82479_ != plain.f_82479_ || movement.f_82481_ != plain.f_82481_;
        boolean landing = onGround || (movement.f_82480_ != plain.f_82480_ && movement.f_82480_ < 0.0);
        if (maxUpStep > 0.0F && landing && sideways) {
            Vec3 up = m_198894_(this, new Vec3(0.0, maxUpStep, 0.0), box, level, List.of());
            AABB raised = box.m_82383_(up);
            Vec3 across = m_198894_(this, new Vec3(movement.f_82479_, 0.0, movement.f_82481_), raised, level, List.of());
            AABB moved = raised.m_82383_(across);
            Vec3 down = m_198894_(this, new Vec3(0.0, -up.f_82480_ + Math.min(0.0, movement.f_82480_), 0.0), moved, level, List.of());
            Vec3 stepped = up.m_82549_(across).m_82549_(down);
            if (stepped.m_165925_() > plain.m_165925_()) {
                return stepped;
            }
        }
        return plain;
    }

    /**
     * How far the box can go along the movement before the level's block collision boxes (and the
     * given extra shapes) stop it: Y first, then the larger of X and Z, then the other.
     */
    public static Vec3 m_198894_(@Nullable Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> shapes) { // collideBoundingBox
        List<AABB> obstacles = new ArrayList<>();
        for (VoxelShape shape : shapes) {
            obstacles.addAll(shape.m_83299_());
        }
        for (VoxelShape shape : level.m_186434_(entity, box.m_82369_(movement))) {
            obstacles.addAll(shape.m_83299_());
        }
        double dx = movement.f_82479_;
        double dy = movement.f_82480_;
        double dz = movement.f_82481_;
        if (dy != 0.0) {
            dy = clip(obstacles, box, 1, dy);
            box = box.m_82386_(0.0, dy, 0.0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clip(obstacles, box, 2, dz);
            box = box.m_82386_(0.0, 0.0, dz);
        }
        if (dx != 0.0) {
            dx = clip(obstacles, box, 0, dx);
            box = box.m_82386_(dx, 0.0, 0.0);
        }
        if (!zFirst && dz != 0.0) {
            dz = clip(obstacles, box, 2, dz);
        }
        return new Vec3(dx, dy, dz);
    }

    // Shortens a move along one axis (0 x, 1 y, 2 z) so the box stops at the first obstacle in its way.
    private static double clip(List<AABB> obstacles, AABB box, int axis, double move) {
        double[] b = bounds(box);
        for (AABB obstacle : obstacles) {
            double[] o = bounds(obstacle);
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && !(o[other + 3] > b[other] + 1.0E-7 && o[other] < b[other + 3] - 1.0E-7)) {
                    overlaps = false;
                    break;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (move > 0.0 && o[axis] >= b[axis + 3] - 1.0E-7) {
                move = Math.min(move, o[axis] - b[axis + 3]);
            } else if (move < 0.0 && o[axis + 3] <= b[axis] + 1.0E-7) {
                move = Math.max(move, o[axis + 3] - b[axis]);
            }
        }
        return move;
    }

    private static double[] bounds(AABB box) {
        return new double[] {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_};
    }

    // Falling adds up; landing turns the total into fall damage.
    protected void checkFallDamage(double dy, boolean onGround) {
        if (wasTouchingWater) {
            this.f_19789_ = 0.0F;
        } else if (onGround) {
            if (f_19789_ > 0.0F) {
                // The real landing goes through the block's fallOn, so hay bales or slime change
                // the damage; here the multiplier is always 1.
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            }
            this.f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            this.f_19789_ -= (float) dy;
        }
    }

    // A plain entity takes no fall damage.
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
        return false;
    }

    public boolean m_20069_() { // isInWater
        return wasTouchingWater;
    }

    // No bubble columns in the stand-in, so this is water alone.
    public boolean m_20072_() { // isInWaterOrBubble
        return wasTouchingWater;
    }

    public boolean m_20077_() { // isInLava
        return inLava;
    }

    // Set by the world simulation after it looks at the fluids around the box.
    public void setFluidContact(boolean water, boolean lava) {
        this.wasTouchingWater = water;
        this.inLava = lava;
    }

    // ----- ticking ---------------------------------------------------------------------------

    public void m_8119_() { // tick
        baseTick();
    }

    // Timers every entity has: invulnerability, fire.
    public void baseTick() {
        isNoPhysics();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (wasTouchingWater) {
            remainingFireTicks = 0;
        }
        if (remainingFireTicks > 0) {
            if (type.fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                // The real baseTick skips this once-a-second damage while in lava.
                if (remainingFireTicks % 20 == 0 && !level.f_46443_) {
                    m_6469_(vanillaSource("on_fire"), 1.0F);
                }
                remainingFireTicks--;
            }
        }
        if (inLava && !type.fireImmune() && !level.f_46443_) {
            m_20254_(15);
            m_6469_(vanillaSource("lava"), 4.0F);
        }
    }

    // A passenger's tick: it does not move itself, then sits where its vehicle puts it.
    public void rideTick() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) {
            vehicle.positionRider(this);
        }
    }

    // Client reaction to a byte the server broadcast; a plain entity has none.
    public void m_7822_(byte id) { // handleEntityEvent
    }

    // ----- fire, damage, flags ---------------------------------------------------------------

    public void m_20254_(int seconds) { // setSecondsOnFire
        // The real method shortens this by the wearer's fire protection; no enchantments exist
        // here.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0 && !type.fireImmune();
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void clearFire() {
        this.remainingFireTicks = 0;
    }

    // The vanilla damage sources, made from the damage types in this entity's level.
    public DamageSources m_269291_() { // damageSources
        // The real method returns the level's shared DamageSources; here each entity builds its
        // own.
        if (damageSources == null) {
            damageSources = new DamageSources(level.m_9598_());
        }
        return damageSources;
    }

    // A source of a vanilla damage type the stand-in's DamageSources has no method for.
    protected DamageSource vanillaSource(String path) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path))), (Entity) null);
    }

    // A plain entity is only marked as hit; living entities lose health.
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (isInvulnerableTo(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // The real check lets damage tagged to bypass invulnerability, and creative players' hits,
        // through, and spares fire-immune types from fire; here the flag decides alone.
        return isRemoved() || invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    // No enchantments in the stand-in, so a hit has no enchantment effects to apply.
    public void m_19970_(LivingEntity attacker, Entity target) { // doEnchantDamageEffects
    }

    public boolean m_6084_() { // isAlive
        return !isRemoved();
    }

    public final boolean isAlive() {
        return m_6084_();
    }

    public boolean m_5833_() { // isSpectator
        return false;
    }

    public final boolean isSpectator() {
        return m_5833_();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean m_6094_() { // isPushable
        return false;
    }

    public PushReaction m_7752_() { // getPistonPushReaction
        return PushReaction.NORMAL;
    }

    public boolean m_6090_() { // isIgnoringBlockTriggers
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) { // setShiftKeyDown
        this.shiftKeyDown = shiftKeyDown;
    }

    // ----- sound -----------------------------------------------------------------------------

    public boolean m_20067_() { // isSilent
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.NEUTRAL;
    }

    // Plays at the entity for everyone near, unless it is silent.
    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (!m_20067_()) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
        }
    }

    // The block's own sound; the stand-in's SoundType carries a hit sound, which steps use.
    protected void m_7355_(BlockPos pos, BlockState state) { // playStepSound
        SoundType sound = state.getSoundType(level, pos, this);
        m_5496_(sound.getHitSound(), sound.getVolume() * 0.15F, sound.getPitch());
    }

    // ----- riding ----------------------------------------------------------------------------

    public boolean m_7998_(Entity vehicle, boolean force) { // startRiding
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        // Never ride something that (through its own vehicles) rides us.
        for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) {
            if (e.vehicle == this) {
                return false;
            }
        }
        if (!force && (!m_7341_(vehicle) || !vehicle.m_7310_(this))) {
            return false;
        }
        // Forge's mount event; a listener may cancel the mount.
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true))) {
            return false;
        }
        if (m_20159_()) {
            m_8127_();
        }
        setPose(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public boolean startRiding(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    public void m_8127_() { // stopRiding
        if (vehicle == null) {
            return;
        }
        Entity old = vehicle;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, old, level, false))) {
            return;
        }
        this.vehicle = null;
        old.passengers.remove(this);
        afterDismount(old);
    }

    public final void stopRiding() {
        m_8127_();
    }

    // What happens after getting off; living entities are set down where the vehicle says.
    protected void afterDismount(Entity oldVehicle) {
    }

    public void m_20153_() { // ejectPassengers
        for (int i = passengers.size() - 1; i >= 0; i--) {
            passengers.get(i).m_8127_();
        }
    }

    protected boolean m_7310_(Entity passenger) { // canAddPassenger
        return passengers.isEmpty();
    }

    protected boolean m_7341_(Entity vehicle) { // canRide
        return !shiftKeyDown;
    }

    // Forge: whether a rider sits (true) or is held some other way.
    public boolean shouldRiderSit() {
        return true;
    }

    @Nullable
    public LivingEntity m_6688_() { // getControllingPassenger
        return null;
    }

    public List<Entity> m_20197_() { // getPassengers
        return Collections.unmodifiableList(new ArrayList<>(passengers));
    }

    public boolean m_20363_(Entity entity) { // hasPassenger
        return passengers.contains(entity);
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    @Nullable
    public Entity m_20202_() { // getVehicle
        return vehicle;
    }

    @Nullable
    public final Entity getVehicle() {
        return m_20202_();
    }

    public boolean m_20159_() { // isPassenger
        return vehicle != null;
    }

    public final void positionRider(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    // Puts a passenger on top of this entity, three quarters of its height up.
    protected void m_19956_(Entity passenger, MoveFunction callback) { // positionRider
        if (!m_20363_(passenger)) {
            return;
        }
        callback.m_20372_(passenger, m_20185_(), m_20186_() + m_20206_() * 0.75, m_20189_());
    }

    // Where a passenger gets off: on top of this entity.
    public Vec3 m_7688_(LivingEntity passenger) { // getDismountLocationForPassenger
        return new Vec3(m_20185_(), bb.f_82292_, m_20189_());
    }

    // ----- removal ---------------------------------------------------------------------------

    public void m_142687_(RemovalReason reason) { // remove
        setRemoved(reason);
    }

    public void m_146870_() { // discard
        m_142687_(RemovalReason.DISCARDED);
    }

    // The /kill command: a plain entity is simply removed.
    public void kill() {
        m_142687_(RemovalReason.KILLED);
    }

    protected final void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        if (removalReason.m_146965_()) {
            m_8127_();
        }
        m_20153_();
    }

    public boolean m_213877_() { // isRemoved
        return removalReason != null;
    }

    public final boolean isRemoved() {
        return m_213877_();
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    // ----- saving ----------------------------------------------------------------------------

    // Everything but the type id; the subclass's addAdditionalSaveData adds its own fields.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Laid out unlike the real save: there Pos, Motion, Rotation and Tags are lists, the UUID
        // is an int array named UUID, and flags are bytes.
        tag.put("Pos", vec(position));
        tag.put("Motion", vec(deltaMovement));
        CompoundTag rotation = new CompoundTag();
        rotation.putDouble("Yaw", yRot);
        rotation.putDouble("Pitch", xRot);
        tag.put("Rotation", rotation);
        tag.putDouble("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("OnGround", onGround ? 1 : 0);
        tag.m_128405_("Invulnerable", invulnerable ? 1 : 0);
        tag.m_128405_("NoGravity", noGravity ? 1 : 0);
        tag.m_128405_("Silent", silent ? 1 : 0);
        tag.m_128356_("UUIDMost", uuid.getMostSignificantBits());
        tag.m_128356_("UUIDLeast", uuid.getLeastSignificantBits());
        if (!tags.isEmpty()) {
            // Tags never hold spaces, so one string carries them all.
            tag.putString("Tags", String.join(" ", tags));
        }
        if (persistentData != null) {
            tag.put("ForgeData", persistentData.copy()); // a copy: the saved tag must not change with the entity
        }
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.getCompound("Pos");
        CompoundTag motion = tag.getCompound("Motion");
        CompoundTag rotation = tag.getCompound("Rotation");
        m_7678_(pos.getDouble("X"), pos.getDouble("Y"), pos.getDouble("Z"),
                (float) rotation.getDouble("Yaw"), (float) rotation.getDouble("Pitch"));
        // The real load zeroes any motion component beyond 10 in size and throws on a non-finite
        // position; this one takes both as stored.
        m_20334_(motion.getDouble("X"), motion.getDouble("Y"), motion.getDouble("Z"));
        this.f_19789_ = (float) tag.getDouble("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128451_("OnGround") != 0;
        this.invulnerable = tag.m_128451_("Invulnerable") != 0;
        this.noGravity = tag.m_128451_("NoGravity") != 0;
        this.silent = tag.m_128451_("Silent") != 0;
        if (tag.m_128441_("UUIDMost")) {
            this.uuid = new UUID(tag.m_128454_("UUIDMost"), tag.m_128454_("UUIDLeast"));
        }
        tags.clear();
        if (tag.m_128441_("Tags")) {
            for (String t : tag.getString("Tags").split(" ")) {
                if (!t.isEmpty()) {
                    tags.add(t);
                }
            }
        }
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.getCompound("ForgeData").copy();
        }
        m_7378_(tag);
    }

    private static CompoundTag vec(Vec3 v) {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("X", v.f_82479_);
        tag.putDouble("Y", v.f_82480_);
        tag.putDouble("Z", v.f_82481_);
        return tag;
    }

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " #" + id + " at "
                + String.format("%.2f, %.2f, %.2f", m_20185_(), m_20186_(), m_20189_()) + "]";
    }
}
