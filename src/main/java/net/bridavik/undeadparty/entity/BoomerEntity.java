package net.bridavik.undeadparty.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.client.BoomerClientEffects;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.entity.ai.BoomerMeleeAttackGoal;
import net.bridavik.undeadparty.entity.ai.HoldStillGoal;
import net.bridavik.undeadparty.registry.ModParticles;
import net.bridavik.undeadparty.registry.ModSounds;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * An undead mob with two states:
 *
 *  - {@link BoomerState#NORMAL} — walks and melee swipes, and starts a vomit when its target
 *    is visible and a glob could reach it along a clear path.
 *  - {@link BoomerState#VOMITING} — stands still, launching a stream of
 *    {@link VomitBlobEntity} globs, for {@link #VOMIT_DURATION_TICKS}.
 *
 * On death it bursts, splattering bile on nearby victims it can see.
 */
public class BoomerEntity extends Monster implements GeoEntity {

    public enum BoomerState {
        NORMAL, VOMITING;

        /** Cached so byId doesn't copy values() on every lookup. */
        private static final BoomerState[] VALUES = values();

        static BoomerState byId(int id) {
            // Unknown ids from sync fall back to NORMAL rather than throwing.
            return (id >= 0 && id < VALUES.length) ? VALUES[id] : NORMAL;
        }
    }

    // Geckolib implementation
    public static final String ANIM_IDLE = "animation.boomer.idle";
    public static final String ANIM_WALK = "animation.boomer.walk";
    public static final String ANIM_ATTACK = "animation.boomer.attack";
    public static final String ANIM_VOMIT = "animation.boomer.vomit";
    public static final String CONTROLLER_MAIN = "main";
    public static final String TRIGGER_ATTACK = "attack";
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(ANIM_IDLE);
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop(ANIM_WALK);
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay(ANIM_ATTACK);
    private static final RawAnimation VOMIT = RawAnimation.begin().thenPlayAndHold(ANIM_VOMIT);

    /** Crossfade between main-controller states (~0.25s at 20 TPS). */
    public static final int MAIN_TRANSITION_TICKS = 5;
    /** Length of the vomit animation in ticks. */
    public static final int VOMIT_ANIMATION_TICKS = 79;

    // The spray window within the 84-tick state: globs launch for VOMIT_SPRAY_TICKS ticks
    // starting at VOMIT_STREAM_START; the remaining ticks let the last globs land before
    // the state ends.
    public static final int VOMIT_SPRAY_TICK = 24;
    public static final int VOMIT_SPRAY_TICKS = 40;
    public static final int VOMIT_STREAM_START = 29;
    public static final int VOMIT_DURATION_TICKS = 84;
    public static final int LATE_VOMIT_TOLERANCE_TICKS = 4;

    public static final int ATTACK_ANIMATION_TICKS = 16;
    /** Tick of the swipe at which the swing lands and applies {@link BileEffect}. */
    public static final int ATTACK_HIT_TICK = 10;
    public static final int SWIPE_TICKS = 24;

    // Limb swing amount at which the walk clip plays at normal speed; the playback speed
    // scales with the swing amount relative to this.
    private static final float WALK_REFERENCE_SWING = 0.3125F;

    /** Head pivot offset from the entity position (forward, up). */
    private static final double SPRAY_HEAD_FORWARD = 0.395;
    private static final double SPRAY_HEAD_UP = 1.473;
    /** Mouth offset from the head pivot at zero pitch. */
    private static final double MOUTH_FORWARD = 0.291;
    private static final double MOUTH_UP = 0.046;
    /** Belly-center offset for the death burst; burst range is measured from here. */
    private static final double BELLY_HEIGHT = 0.85;
    /** Steepest pitch, up or down, the vomit aim may take. */
    private static final float MAX_VOMIT_PITCH = 60.0F;

    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(BoomerEntity.class, EntityDataSerializers.f_135027_);
    /** Bumps once when a vomit begins. */
    private static final EntityDataAccessor<Integer> DATA_VOMIT_SEQ =
            SynchedEntityData.m_135353_(BoomerEntity.class, EntityDataSerializers.f_135028_);
    /** Game time (ticks) the current vomit began: the synced fire clock. */
    private static final EntityDataAccessor<Integer> DATA_VOMIT_START =
            SynchedEntityData.m_135353_(BoomerEntity.class, EntityDataSerializers.f_135028_);
    /** Live aim, eased server-side toward the target: the globs' launch direction. */
    private static final EntityDataAccessor<Float> DATA_VOMIT_YAW =
            SynchedEntityData.m_135353_(BoomerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_VOMIT_PITCH =
            SynchedEntityData.m_135353_(BoomerEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int vomitCooldown;
    @Nullable
    private LivingEntity vomitTarget;
    /** Vomit range, snapshotted from config at vomit start. */
    private float vomitRange;
    /** Vomit spread, snapshotted from config at vomit start. */
    private float vomitSpread;
    /** Entities already hit by the current vomit. */
    private Set<UUID> vomitVictims = new HashSet<>();
    /** Ticks into the current melee swipe; -1 = not swiping. */
    private int swipeTicks = -1;
    @Nullable
    private LivingEntity swipeTarget;

    /** Last vomit sequence the animation controller reacted to. */
    private int lastAnimatedVomitSeq = -1;
    /** Drives the finite vomit clip off the synced data. */
    private final BoomerVomitTracker vomitTracker = new BoomerVomitTracker();

    public BoomerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 5;

        if (!level.f_46443_) {
            // Live config values override the registered defaults on the server only, then health
            // is filled to the new maximum.
            this.m_21051_(Attributes.f_22276_).m_22100_(Config.BOOMER_MAX_HEALTH.get());
            this.m_21051_(Attributes.f_22284_).m_22100_(Config.BOOMER_ARMOR.get());
            this.m_21051_(Attributes.f_22279_).m_22100_(Config.BOOMER_MOVEMENT_SPEED.get());
            this.m_21051_(Attributes.f_22281_).m_22100_(Config.BOOMER_ATTACK_DAMAGE.get());
            this.m_21153_(this.m_21233_());
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.BOOMER_MAX_HEALTH.getDefault())
                .m_22268_(Attributes.f_22284_, Config.BOOMER_ARMOR.getDefault())
                .m_22268_(Attributes.f_22279_, Config.BOOMER_MOVEMENT_SPEED.getDefault())
                .m_22268_(Attributes.f_22281_, Config.BOOMER_ATTACK_DAMAGE.getDefault())
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, (byte) BoomerState.NORMAL.ordinal());
        this.f_19804_.m_135372_(DATA_VOMIT_SEQ, 0);
        this.f_19804_.m_135372_(DATA_VOMIT_START, 0);
        this.f_19804_.m_135372_(DATA_VOMIT_YAW, 0.0F);
        this.f_19804_.m_135372_(DATA_VOMIT_PITCH, 0.0F);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HoldStillGoal(this, () -> getBoomerState() == BoomerState.VOMITING));
        this.f_21345_.m_25352_(2, new BoomerMeleeAttackGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // Fixed eye height for every pose; the mouth and burst offsets are measured on this model.
        return 1.74f;
    }

    // ----- synced state ------------------------------------------------------------------

    public BoomerState getBoomerState() {
        return BoomerState.byId(this.f_19804_.m_135370_(DATA_STATE));
    }

    public int getVomitSeq() {
        return this.f_19804_.m_135370_(DATA_VOMIT_SEQ);
    }

    /** Ticks since the current vomit began. */
    public int getVomitElapsedTicks() {
        // Game time is cast to int on both sides, so the difference stays right as long as both
        // values are truncated the same way; before any vomit the start is 0 and this is just the
        // game time.
        return (int) this.m_9236_().m_46467_() - this.f_19804_.m_135370_(DATA_VOMIT_START);
    }

    /** Live unit aim vector (post-ease): the glob launch direction. */
    public Vec3 getVomitDirection() {
        return this.m_20171_(getVomitPitch(), getVomitYaw());
    }

    public float getVomitYaw() {
        return this.f_19804_.m_135370_(DATA_VOMIT_YAW);
    }

    public float getVomitPitch() {
        return this.f_19804_.m_135370_(DATA_VOMIT_PITCH);
    }

    public float getVomitRange() {
        return vomitRange;
    }

    public float getVomitSpread() {
        return vomitSpread;
    }

    /** Flight time of a glob over the vomit range, used when aiming at the target. */
    private double getAimFlightTicks() {
        return VomitBlobEntity.flightTime(getVomitRange());
    }

    public BoomerVomitTracker getVomitTracker() {
        return vomitTracker;
    }

    public boolean isSwiping() {
        return swipeTicks >= 0;
    }

    /** True while it can take a melee swipe: standing normal and not mid-swipe. */
    public boolean canSwipe() {
        return getBoomerState() == BoomerState.NORMAL && !isSwiping();
    }

    private void setBoomerState(BoomerState state) {
        this.f_19804_.m_135381_(DATA_STATE, (byte) state.ordinal());
    }

    private void setVomitDirection(float yaw, float pitch) {
        this.f_19804_.m_135381_(DATA_VOMIT_YAW, yaw);
        this.f_19804_.m_135381_(DATA_VOMIT_PITCH, pitch);
    }

    // ----- update ------------------------------------------------------------------------

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.vomitCooldown > 0)
            this.vomitCooldown--;

        if (isSwiping()) {
            tickSwipe();
        }

        switch (getBoomerState()) {
            case NORMAL -> {
                checkForVomit();
            }
            case VOMITING -> {
                tickVomit();
            }
        }
    }

    // ----- vomit ---------------------------------------------------------------------

    /** Starts a vomit when off cooldown, not swiping, and the target is a valid, visible
     * victim that a glob can reach within range along a clear path. */
    private void checkForVomit() {
        LivingEntity target = this.m_5448_();
        // Swiping blocks a vomit so the swipe finishes first; an invisible or invalid target never
        // triggers one.
        if (this.vomitCooldown > 0 || isSwiping()
                || !BileEffect.isValidVictim(target) || !this.m_21574_().m_148306_(target)) {
            return;
        }

        Vec3 mouth = getMouthPosition(this.m_6080_(), this.m_146909_());
        Vec3 aim = aimPoint(target);
        double range = Config.BOOMER_VOMIT_RANGE.get();
        double flight = VomitBlobEntity.flightTime(range);
        // The check uses the current head pose and live config range; hitTicks at or above the
        // full-range flight time means the aim point is out of reach.
        double hitTicks = VomitBlobEntity.flightTimeTo(mouth, aim, flight);
        // Only vomit when a glob reaches the aim point within range and nothing blocks its path.
        if (hitTicks < flight && isGlobPathClear(mouth, aim, hitTicks)) {
            startVomit(target);
        }
    }

    /** Begin a vomit aimed at {@code target}. */
    public void startVomit(@Nullable LivingEntity target) {
        this.vomitTarget = target;
        // Fresh victim set for this vomit.
        this.vomitVictims = new HashSet<>();
        this.vomitCooldown = Config.BOOMER_VOMIT_COOLDOWN.get();
        // Starting a vomit cancels any swipe in progress so its delayed hit cannot land while
        // vomiting.
        this.swipeTicks = -1;
        this.swipeTarget = null;
        this.m_21573_().m_26573_();
        // Range and spread are fixed here, so a config change mid-vomit does not alter the current
        // stream or its flight time.
        this.vomitRange = Config.BOOMER_VOMIT_RANGE.get().floatValue();
        this.vomitSpread = Config.BOOMER_VOMIT_SPREAD.get().floatValue();
        // The aim starts from the current head yaw and pitch and is then eased toward the target,
        // so a vomit never snaps its aim on the first tick.
        this.setVomitDirection(this.m_6080_(), this.m_146909_());
        this.setBoomerState(BoomerState.VOMITING);
        // Clients read this start to time their own effects and the clip, rather than counting
        // ticks locally.
        this.f_19804_.m_135381_(DATA_VOMIT_START, (int) this.m_9236_().m_46467_());
        // The sequence bump comes after the start time is written, so a client that sees the new
        // sequence also has this vomit's start and can begin the clip from frame 0.
        this.f_19804_.m_135381_(DATA_VOMIT_SEQ, this.getVomitSeq() + 1);
    }

    /** Vomit over — back to normal life; the retry cadence is the cooldown's job. */
    public void endVomit() {
        this.vomitTarget = null;
        this.setBoomerState(BoomerState.NORMAL);
    }

    private void tickVomit() {
        this.m_21573_().m_26573_();
        // Keep it in place: the move control wants its current position at zero speed.
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0);

        // Launch one glob per tick through the spray window.
        int stream = this.getVomitElapsedTicks() - VOMIT_STREAM_START;
        if (stream >= 0 && stream < VOMIT_SPRAY_TICKS) {
            this.m_9236_().m_7967_(VomitBlobEntity.launch(this,
                    this.getMouthPosition(this.getVomitYaw(), this.getVomitPitch()),
                    this.getVomitDirection(), stream, this.vomitVictims));
        }

        // Track the target: ease the live aim toward it, capped at BOOMER_VOMIT_TURN_RATE.
        turnTowardVomitTarget();
        // Pin the body to the aim's heading.
        faceVomitDirection();

        // Ends at 84 elapsed ticks, so 16 ticks after the last glob at 68 remain for it to fly and
        // land while the boomer still stands.
        if (this.getVomitElapsedTicks() >= VOMIT_DURATION_TICKS) {
            endVomit();
        }
    }

    /** Turns the live aim toward the vomit target (or the current target), by at most
     * {@code BOOMER_VOMIT_TURN_RATE} degrees per tick, with the pitch clamped to
     * {@link #MAX_VOMIT_PITCH}. */
    private void turnTowardVomitTarget() {
        // The locked vomit target is kept only while valid and in the same level; otherwise the
        // aim follows whatever the current target is, and with neither it holds still.
        LivingEntity target = BileEffect.isValidVictim(vomitTarget) && vomitTarget.m_9236_() == this.m_9236_()
                ? vomitTarget : (BileEffect.isValidVictim(this.m_5448_()) ? this.m_5448_() : null);
        if (target == null) {
            return;
        }

        float yaw = this.getVomitYaw();
        float pitch = this.getVomitPitch();
        Vec3 dir = VomitBlobEntity.aimAt(getMouthPosition(yaw, pitch),
                aimPoint(target), getAimFlightTicks());
        float max = Config.BOOMER_VOMIT_TURN_RATE.get().floatValue();
        // Converts the aim vector to Minecraft yaw, where 0 faces +Z, hence the minus 90 from the
        // atan2 angle.
        float targetYaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0F / (float) Math.PI)) - 90.0F;
        // Pitch is negated because Minecraft pitch is positive looking down.
        float targetPitch = (float) -(Mth.m_14136_(dir.f_82480_, dir.m_165924_()) * (180.0F / (float) Math.PI));
        // Yaw turns along the shortest way and is wrapped to -180..180; pitch moves by at most max
        // per tick and is then clamped to ±60.
        setVomitDirection(Mth.m_14177_(Mth.m_14148_(yaw, targetYaw, max)),
                Mth.m_14036_(Mth.m_14121_(pitch, targetPitch, max), -MAX_VOMIT_PITCH, MAX_VOMIT_PITCH));
    }

    /** Lock the body and head heading to the aim each tick, and look along the aim. */
    private void faceVomitDirection() {
        float yaw = this.getVomitYaw();
        this.m_146922_(yaw);
        this.m_5618_(yaw);
        this.m_5616_(yaw);
        // Looks at a point 16 blocks out along the aim so head tracking matches the launch
        // direction.
        Vec3 look = this.m_146892_().m_82549_(this.getVomitDirection().m_82490_(16.0));
        this.m_21563_().m_24950_(look.f_82479_, look.f_82480_, look.f_82481_, 360.0F, 90.0F);
    }

    /** Whether a glob launched from {@code origin} toward {@code target} has a clear path there. */
    private boolean isGlobPathClear(Vec3 origin, Vec3 target, double flightTicks) {
        Vec3 dir = VomitBlobEntity.launchDirectionTo(origin, target, flightTicks);
        return VomitBlobEntity.isPathClear(this.m_9236_(), this, origin, dir, flightTicks, target);
    }

    private boolean hasClearPath(Vec3 from, Vec3 to) {
        return this.m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** Aim/line-of-sight point: 60% up the target's height. */
    private static Vec3 aimPoint(LivingEntity target) {
        return new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_());
    }

    /** The glob launch point: the head pivot plus the mouth offset rotated by the pitch,
     * then turned by the yaw. */
    public Vec3 getMouthPosition(float yaw, float pitch) {
        double pitchRad = Math.toRadians(pitch);
        // Rotates the mouth offset about the head pivot by pitch; at pitch 0 this gives forward
        // 0.686 and up 1.519.
        double forward = SPRAY_HEAD_FORWARD + MOUTH_FORWARD * Math.cos(pitchRad) + MOUTH_UP * Math.sin(pitchRad);
        double up = SPRAY_HEAD_UP + MOUTH_UP * Math.cos(pitchRad) - MOUTH_FORWARD * Math.sin(pitchRad);
        double yawRad = Math.toRadians(yaw);
        // Yaw 0 faces +Z, so forward maps to (-sin yaw, cos yaw).
        return this.m_20182_().m_82520_(-Math.sin(yawRad) * forward, up, Math.cos(yawRad) * forward);
    }

    // ----- melee (called by BoomerMeleeAttackGoal) --------------------------------------

    /** Starts a melee swipe and triggers the attack animation. */
    public void startSwipe(LivingEntity target) {
        this.swipeTicks = 0;
        this.swipeTarget = target;
        this.triggerAnim(CONTROLLER_MAIN, TRIGGER_ATTACK);
    }

    /** Server swipe clock: apply the hit at {@link #ATTACK_HIT_TICK} if the target is still
     * alive, in reach and visible, then end the swipe at {@link #SWIPE_TICKS}. */
    private void tickSwipe() {
        swipeTicks++;
        LivingEntity target = swipeTarget;
        // The hit lands once only, at tick 10, and only if the target is still alive, in this
        // level, in reach, visible, and the attack itself succeeds.
        if (swipeTicks == ATTACK_HIT_TICK
                && target != null && target.m_6084_() && target.m_9236_() == this.m_9236_()
                && this.m_20280_(target) <= getSwipeReachSqr(target)
                && this.m_21574_().m_148306_(target)
                && this.m_7327_(target)) {
            BileEffect.apply(target, this, true);
        }
        // The swipe lasts 24 ticks, longer than the 16-tick clip, so the next swipe cannot begin
        // straight after the animation ends.
        if (swipeTicks >= SWIPE_TICKS) {
            swipeTicks = -1;
            swipeTarget = null;
        }
    }

    /** Squared swipe reach: two body widths out, plus the target's width, with a 30% margin. */
    public double getSwipeReachSqr(LivingEntity target) {
        double reach = this.m_20205_() * 2.0F;
        // Reach squared plus the raw target width: with width 0.6 and target 0.6, (1.44 + 0.6) ×
        // 1.3 = 2.652.
        return (reach * reach + target.m_20205_()) * 1.3;
    }

    // ----- death -------------------------------------------------------------------------

    @Override
    public void m_6667_(DamageSource source) {
        // Checks the dead flag before and after so the burst runs only on the call that actually
        // kills it.
        boolean wasAlive = !this.f_20890_;
        super.m_6667_(source);
        if (wasAlive && this.f_20890_ && this.m_9236_() instanceof ServerLevel level) {
            burst(level);
            // Removes the body at once, so there is no death animation and no corpse left after
            // the burst.
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /** The explosion: plays the burst sound and particles at the belly, then applies bile,
     * optional damage and knockback to every valid victim the burst reaches. */
    private void burst(ServerLevel level) {
        Vec3 belly = this.m_20182_().m_82520_(0.0, BELLY_HEIGHT, 0.0);
        this.m_5496_(ModSounds.BOOMER_EXPLODE.get(), 2.5F, 0.9F + this.f_19796_.m_188501_() * 0.2F);

        level.m_8767_(ModParticles.BILE.get(), belly.f_82479_, belly.f_82480_, belly.f_82481_, 110,
                0.35, 0.45, 0.35, 0.42);
        level.m_8767_(ModParticles.BILE_SPLASH.get(), belly.f_82479_, belly.f_82480_, belly.f_82481_, 30,
                0.5, 0.5, 0.5, 0.05);
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42583_)),
                belly.f_82479_, belly.f_82480_ + 0.2, belly.f_82481_, 28, 0.3, 0.4, 0.3, 0.22);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()),
                belly.f_82479_, belly.f_82480_, belly.f_82481_, 40, 0.4, 0.5, 0.4, 0.2);

        double radius = Config.BOOMER_BURST_RADIUS.get();
        double knockback = Config.BOOMER_BURST_KNOCKBACK.get();
        float damage = Config.BOOMER_BURST_DAMAGE.get().floatValue();
        // The query box is the boomer's box grown by the radius; isHitByBurst then narrows it to a
        // true sphere around the belly.
        for (LivingEntity victim : level.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(radius), e -> e != this && BileEffect.isValidVictim(e))) {
            if (!isHitByBurst(belly, radius, victim)) {
                continue;
            }
            BileEffect.apply(victim, this, true);
            if (damage > 0.0F) {
                victim.m_6469_(this.m_269291_().m_269036_(this, this), damage);
            }

            // The shockwave throws victims away from the corpse.
            if (knockback > 0.0) {
                // Direction is from victim to boomer, which this knockback call takes as the
                // source side, pushing victims away.
                victim.m_147240_(knockback, this.m_20185_() - victim.m_20185_(), this.m_20189_() - victim.m_20189_());
                if (victim instanceof ServerPlayer) {
                    // The velocity flag makes the server send the new motion so the player is
                    // actually thrown.
                    victim.f_19864_ = true; // sync the velocity change to the player's client
                }
            }
        }
    }

    /** A victim is hit if the nearest point of its box lies within the radius of the belly and
     * any of three points — box center, eyes or feet — is visible from the belly. */
    private boolean isHitByBurst(Vec3 belly, double radius, LivingEntity victim) {
        AABB box = victim.m_20191_();
        // Nearest point of the victim's box must be inside the radius.
        Vec3 nearest = new Vec3(
                Mth.m_14008_(belly.f_82479_, box.f_82288_, box.f_82291_),
                Mth.m_14008_(belly.f_82480_, box.f_82289_, box.f_82292_),
                Mth.m_14008_(belly.f_82481_, box.f_82290_, box.f_82293_));
        // Compares squared distances, so no square root; a victim touching the sphere with any
        // part of its box counts.
        if (nearest.m_82557_(belly) > radius * radius) {
            return false;
        }
        for (Vec3 aim : List.of(box.m_82399_(), victim.m_146892_(),
                new Vec3(victim.m_20185_(), box.f_82289_ + 0.1, victim.m_20189_()))) {
            if (hasClearPath(belly, aim)) {
                return true;
            }
        }

        return false;
    }

    // ----- misc ---------------------------------------------------------------------------

    @Override
    public void m_8107_() {
        // Burning is decided only on the server and only when the config allows it.
        UndeadTraits.burnInDaylight(this, !this.m_9236_().f_46443_ && Config.BOOMER_BURNS_IN_DAYLIGHT.get(), this.m_21527_());
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // On clients the body and head are snapped to the synced aim so the model faces the stream
        // between server updates.
        if (this.m_9236_().f_46443_ && getBoomerState() == BoomerState.VOMITING && this.m_6084_()) {
            // Snap the body to the aim pose and run the client-side vomit effects.
            float yaw = this.getVomitYaw();
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            this.m_146926_(this.getVomitPitch());
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BoomerClientEffects.tick(this));
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // No ambient moaning while vomiting
        return getBoomerState() == BoomerState.VOMITING ? null : ModSounds.BOOMER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.BOOMER_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null; // the explode sound plays from the death burst instead
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12614_, 0.2F, 0.7F);
    }

    // ----- save/load ---------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("VomitCooldown", vomitCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing tag reads as 0, so an old save starts off cooldown.
        vomitCooldown = tag.m_128451_("VomitCooldown");
        // No vomit frozen mid-spray across a reload: state resets, cooldown stays.
        this.endVomit();
        this.swipeTicks = -1;
        this.swipeTarget = null;
    }

    // ----- animation ----------------------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, CONTROLLER_MAIN, MAIN_TRANSITION_TICKS, this::mainAnimationState)
                .triggerableAnim(TRIGGER_ATTACK, ATTACK)
                .receiveTriggeredAnimations());
    }

    private PlayState mainAnimationState(AnimationState<BoomerEntity> state) {
        AnimationController<BoomerEntity> controller = state.getController();
        // Normal speed unless walking scales it below.
        controller.setAnimationSpeed(1.0D);

        // A triggered Attack owns the controller until it ends.
        if (controller.isPlayingTriggeredAnimation()) {
            return PlayState.CONTINUE;
        }

        if (this.m_21224_()) {
            return state.setAndContinue(IDLE);
        }

        if (getBoomerState() == BoomerState.VOMITING) {
            // The tracker decides whether the finite spray clip plays for this vomit;
            // otherwise it settles back to idle.
            int seq = getVomitSeq();
            boolean play = vomitTracker.observe(seq, getVomitElapsedTicks());
            // Reset only once per new sequence, so the held clip is not restarted each frame.
            if (seq != lastAnimatedVomitSeq) {
                lastAnimatedVomitSeq = seq;
                if (play) {
                    controller.forceAnimationReset(); // re-trigger a fresh playback from frame 0
                }
            }
            return state.setAndContinue(play ? VOMIT : IDLE);
        }

        float limbSwingAmount = state.getLimbSwingAmount();
        // Below 0.06 swing counts as standing; walk speed scales, e.g. 0.625 swing plays at 2x,
        // capped to 0.2..2.
        if (limbSwingAmount > 0.06F) {
            controller.setAnimationSpeed(Mth.m_14036_(limbSwingAmount / WALK_REFERENCE_SWING, 0.2F, 2.0F));
            return state.setAndContinue(WALK);
        }

        return state.setAndContinue(IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }
}
