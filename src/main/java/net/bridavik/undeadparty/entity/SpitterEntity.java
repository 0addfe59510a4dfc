package net.bridavik.undeadparty.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.client.SpitterClientEffects;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.entity.ai.HoldStillGoal;
import net.bridavik.undeadparty.entity.ai.SpitterAttackGoal;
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
 * Spitter: a ranged undead that lobs bile globs at its target, burns in daylight and can leave
 * an acid puddle when it dies.
 *
 * The spit state, its start tick, sequence number and aim direction are synced so the client
 * can mirror the spit animation and effects.
 */
public class SpitterEntity extends Monster implements GeoEntity {
    public static final String ANIM_IDLE = "animation.spitter.idle";
    public static final String ANIM_WALK = "animation.spitter.walk";
    public static final String ANIM_SPIT = "animation.spitter.spit";

    public static final String CONTROLLER_MAIN = "main";

    public enum SpitterState { NORMAL, SPITTING;
        private static final SpitterState[] VALS = values();
        /**
         * An id outside the enum, such as a corrupt or newer synced byte, reads as NORMAL rather
         * than throwing.
         */
        static SpitterState byId(int id) { return id >= 0 && id < VALS.length ? VALS[id] : NORMAL; }
    }

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(ANIM_IDLE);
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop(ANIM_WALK);
    private static final RawAnimation SPIT = RawAnimation.begin().thenPlayAndHold(ANIM_SPIT);

    /** Transition length of the main animation controller, in ticks. */
    public static final int MAIN_TRANSITION_TICKS = 6;
    /** Length of the spit animation, in ticks. */
    public static final int SPIT_ANIMATION_TICKS = 36;
    public static final int SPIT_LAUNCH_TICK = 23;
    /** Elapsed spit ticks at which the glob is launched. */
    public static final int SPIT_LAUNCH = 29;
    /** Elapsed spit ticks after which the spit state ends. */
    public static final int SPIT_DURATION_TICKS = 42;
    /** A spit that is first seen within this many ticks of its start is animated from the
     *  beginning; later ones are not replayed. */
    public static final int LATE_SPIT_TOLERANCE_TICKS = 4;
    /** Limb swing at which the walk animation plays at normal speed. */
    private static final float WALK_REFERENCE_SWING = 0.4375f;
    /** Playback-speed clamp for the walk animation. */
    private static final float MIN_WALK_PLAYBACK = 0.2f;
    private static final float MAX_WALK_PLAYBACK = 2.3f;

    /** Head-bone pivot while spitting, blocks forward/up. */
    private static final double SPIT_HEAD_FORWARD = 0.204;
    private static final double SPIT_HEAD_UP = 1.900;

    /** Mouth offset from the head pivot, blocks forward/up. */
    private static final double MOUTH_FORWARD = 0.283;
    private static final double MOUTH_UP = -0.041;

    /** Head-bone pivot in the idle pose, blocks forward/up. */
    private static final double IDLE_HEAD_FORWARD = 0.172;
    private static final double IDLE_HEAD_UP = 1.874;
    /** Lip offset from the head pivot, blocks forward/up. */
    private static final double LIP_FORWARD = -0.062;
    private static final double LIP_UP = -0.285;

    private static final float EYE_HEIGHT = 2.0f;
    /** Head turn limit and pitch range (degrees) for looking and in-spit aiming. */
    public static final float MAX_HEAD_YAW = 35f;
    public static final float LOOK_PITCH_UP = -20f;
    public static final float LOOK_PITCH_DOWN = 40f;

    /** Clearance passed to {@link SpitGlobEntity#isPathClear} when checking whether a spit can reach. */
    private static final double SPIT_CLEARANCE = 0.5;

    private static final float DROOL_CHANCE = 1f / 45f;

    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(SpitterEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> DATA_SPIT_SEQ =
            SynchedEntityData.m_135353_(SpitterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_SPIT_START =
            SynchedEntityData.m_135353_(SpitterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SPIT_YAW =
            SynchedEntityData.m_135353_(SpitterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_SPIT_PITCH =
            SynchedEntityData.m_135353_(SpitterEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int spitCooldown;
    /** Target the current spit is tracking. */
    @Nullable
    private LivingEntity spitTarget;
    /** Last known position of the spit target; the glob's landing height and distance come from it. */
    @Nullable
    private Vec3 spitLanding;
    /** Whether the current spit's glob has been launched. */
    private boolean launched;

    /** Spit sequence the animation controller last handled. */
    private int lastAnimatedSpitSeq = -1;

    /** Tracks whether the current spit was seen from its start. */
    private final SpitterSpitTracker spitTracker = new SpitterSpitTracker();

    public SpitterEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
        // Config values are applied server-side only, and health is refilled afterwards so the
        // spitter spawns at its configured maximum.
        if (!level.f_46443_) {
            this.m_21051_(Attributes.f_22276_).m_22100_(Config.SPITTER_MAX_HEALTH.get());
            this.m_21051_(Attributes.f_22284_).m_22100_(Config.SPITTER_ARMOR.get());
            this.m_21051_(Attributes.f_22279_).m_22100_(Config.SPITTER_MOVEMENT_SPEED.get());
            this.m_21153_(this.m_21233_());
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Registration uses config defaults because the configured values may not be loaded yet;
        // the constructor applies the live ones.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.SPITTER_MAX_HEALTH.getDefault())
                .m_22268_(Attributes.f_22284_, Config.SPITTER_ARMOR.getDefault())
                .m_22268_(Attributes.f_22279_, Config.SPITTER_MOVEMENT_SPEED.getDefault())
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, (byte) SpitterState.NORMAL.ordinal());
        this.f_19804_.m_135372_(DATA_SPIT_SEQ, 0);
        this.f_19804_.m_135372_(DATA_SPIT_START, 0);
        this.f_19804_.m_135372_(DATA_SPIT_YAW, 0f);
        this.f_19804_.m_135372_(DATA_SPIT_PITCH, 0f);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HoldStillGoal(this,
                () -> this.getSpitterState() == SpitterState.SPITTING));
        this.f_21345_.m_25352_(2, new SpitterAttackGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0d));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return EYE_HEIGHT;
    }

    @Override
    public int m_8085_() {
        return (int) MAX_HEAD_YAW;
    }

    @Override
    public boolean m_7327_(Entity target) {
        return false;
    }

    // ---------------------------------------------------------------- spit state ---

    public SpitterState getSpitterState() {
        return SpitterState.byId(this.f_19804_.m_135370_(DATA_STATE));
    }

    /** Incremented on every new spit. */
    public int getSpitSeq() { return this.f_19804_.m_135370_(DATA_SPIT_SEQ); }

    /** Ticks into the current spit, synced as the game tick it started. Only meaningful while
     *  {@link #getSpitterState} is {@code SPITTING}. */
    public int getSpitElapsedTicks() {
        // Elapsed time is the world tick minus the synced start tick, so client and server agree
        // without syncing a counter; the game time is narrowed to int on both sides, so the
        // difference stays right across wraparound.
        return (int) this.m_9236_().m_46467_() - this.f_19804_.m_135370_(DATA_SPIT_START);
    }

    public float getSpitYaw() { return this.f_19804_.m_135370_(DATA_SPIT_YAW); }

    public float getSpitPitch() { return this.f_19804_.m_135370_(DATA_SPIT_PITCH); }

    public SpitterSpitTracker getSpitTracker() { return spitTracker; }

    public int getSpitCooldown() { return this.spitCooldown; }

    private void setSpitterState(SpitterState state) {
        this.f_19804_.m_135381_(DATA_STATE, (byte) state.ordinal());
    }

    private void setSpitDirection(float yaw, float pitch) {
        this.f_19804_.m_135381_(DATA_SPIT_YAW, yaw);
        this.f_19804_.m_135381_(DATA_SPIT_PITCH, pitch);
    }

    // -------------------------------------------------------------- spit control ---

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.spitCooldown > 0) this.spitCooldown--;
        if (this.getSpitterState() == SpitterState.SPITTING) this.tickSpit();
    }

    /** Whether the spitter can spit at the target now; a cornered spitter ignores the minimum range. */
    public boolean canSpitAt(@Nullable LivingEntity target, boolean cornered) {
        // Cooldown, state, victim validity, same level and line of sight are checked first because
        // they are cheaper than the arc test.
        if (this.spitCooldown > 0
                || this.getSpitterState() != SpitterState.NORMAL
                || !BileEffect.isValidVictim(target)
                || target.m_9236_() != this.m_9236_()
                || !this.m_21574_().m_148306_(target))
            return false;

        // Range is horizontal only, so height difference does not count toward the minimum or
        // maximum.
        double distance = target.m_20182_().m_82546_(this.m_20182_()).m_165924_();
        double minDist = cornered ? 0 : Config.SPITTER_SPIT_RANGE_MIN.get();
        if (distance < minDist || distance > Config.SPITTER_SPIT_RANGE_MAX.get()) return false;

        // The arc from the mouth to the target's feet must be unobstructed
        Vec3 mouth = this.getMouthPosition(this.yawTo(target), this.pitchTo(target));
        Vec3 feet = target.m_20182_();
        Vec3 direction = SpitGlobEntity.aimAt(mouth, feet);
        return SpitGlobEntity.isPathClear(this.m_9236_(), this, mouth, direction,
                SpitGlobEntity.flightTimeTo(mouth, feet), SPIT_CLEARANCE);
    }

    public void startSpit(LivingEntity target) {
        this.spitTarget = target;
        this.spitLanding = target.m_20182_();
        this.launched = false;
        this.spitCooldown = Config.SPITTER_SPIT_COOLDOWN.get();
        this.m_21573_().m_26573_();
        // Start aiming from the current head direction.
        this.setSpitDirection(this.m_6080_(), clampLookPitch(this.m_146909_()));
        this.setSpitterState(SpitterState.SPITTING);
        // Start tick and sequence let the client place the spit in time and tell spits apart.
        this.f_19804_.m_135381_(DATA_SPIT_START, (int) this.m_9236_().m_46467_());
        // A new sequence number lets the client tell a fresh spit from the last one even when two
        // spits start in the same state with nearly the same start tick.
        this.f_19804_.m_135381_(DATA_SPIT_SEQ, this.getSpitSeq() + 1);
    }

    public void endSpit() {
        this.spitTarget = null;
        this.setSpitterState(SpitterState.NORMAL);
    }

    private void tickSpit() {
        this.m_21573_().m_26573_();
        // Moving to its own position with speed 0 cancels any walk the move control still holds.
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0);

        int elapsedTicks = this.getSpitElapsedTicks();
        // Once the glob is out, the aim and landing spot freeze; only facing continues until the
        // spit ends.
        if (!this.launched) {
            // Keep tracking the spit target, falling back to the current target; with neither,
            // the last known landing spot is kept.
            LivingEntity target = isSpittable(this.spitTarget) ? this.spitTarget
                    : isSpittable(this.m_5448_()) ? this.m_5448_() : null;
            if (target != null) {
                this.spitTarget = target;
                this.spitLanding = target.m_20182_();
                this.turnToward(target);
            }

            // Launch happens once: the launched flag stops later ticks in the window from firing
            // again.
            if (elapsedTicks >= SPIT_LAUNCH) this.launch();
        }
        this.faceSpitDirection();

        // Ending at 42 ticks, after the 36-tick animation, leaves the body held still briefly
        // after the throw.
        if (elapsedTicks >= SPIT_DURATION_TICKS) this.endSpit();
    }

    private boolean isSpittable(@Nullable LivingEntity target) {
        return BileEffect.isValidVictim(target) && target.m_9236_() == this.m_9236_();
    }

    /** Turns the aim toward a tracked target, rate-limited so sidesteps read as tracking. */
    private void turnToward(LivingEntity target) {
        float rate = Config.SPITTER_SPIT_TURN_RATE.get().floatValue();
        this.setSpitDirection(
                Mth.m_14177_(Mth.m_14148_(this.getSpitYaw(), this.yawTo(target), rate)),
                Mth.m_14121_(this.getSpitPitch(), this.pitchTo(target), rate));
    }

    private void launch() {
        this.launched = true;
        // With no landing spot the launch is consumed without a glob, so a spit can miss rather
        // than retry.
        if (this.spitLanding == null) return;
        float globYaw = this.getSpitYaw();
        Vec3 mouth = this.getMouthPosition(globYaw, this.getSpitPitch());
        // Land at the target's horizontal distance and height, but along the spit heading.
        double distance = this.spitLanding.m_82546_(this.m_20182_()).m_165924_();
        double globRadians = Math.toRadians(globYaw);
        Vec3 landing = new Vec3(this.m_20185_() - Math.sin(globRadians) * distance,
                this.spitLanding.f_82480_,
                this.m_20189_() + Math.cos(globRadians) * distance);
        this.m_9236_().m_7967_(SpitGlobEntity.launch(this, mouth,
                SpitGlobEntity.aimAt(mouth, landing)));

        this.m_5496_(ModSounds.SPITTER_SPIT.get(), 1.5f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
    }

    private void faceSpitDirection() {
        float globYaw = this.getSpitYaw();
        this.m_146922_(globYaw);
        this.m_5618_(globYaw);
        this.m_5616_(globYaw);
        // Point the look control along the spit direction.
        Vec3 ahead = this.m_146892_().m_82549_(
                this.m_20171_(this.getSpitPitch(), globYaw).m_82490_(16.0));
        this.m_21563_().m_24950_(ahead.f_82479_, ahead.f_82480_, ahead.f_82481_, 360f, 90f);
    }

    // 57.2957763671875 is the float value of degrees per radian.
    private float yawTo(Entity target) {
        // atan2 gives the angle from +X; subtracting 90 turns it into Minecraft yaw, where 0 faces
        // +Z.
        return (float) (Mth.m_14136_(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_())
                * 57.2957763671875) - 90f;
    }

    /** Minecraft pitch of a shot at the target's head: positive aims down. */
    private float pitchTo(Entity target) {
        Vec3 to = target.m_146892_().m_82546_(this.m_146892_());
        // The sign is flipped because Minecraft pitch is positive when looking down.
        return clampLookPitch((float) -(Mth.m_14136_(to.f_82480_, to.m_165924_())
                * 57.2957763671875));
    }

    /** Clamps a pitch to the spitter's look range; positive looks down. */
    public static float clampLookPitch(float pitch) {
        return Mth.m_14036_(pitch, LOOK_PITCH_UP, LOOK_PITCH_DOWN);
    }

    /** Where the glob leaves the mouth for the given head yaw and pitch. */
    public Vec3 getMouthPosition(float yaw, float pitch) {
        return this.headPoint(yaw, clampLookPitch(pitch),
                SPIT_HEAD_FORWARD, SPIT_HEAD_UP, MOUTH_FORWARD, MOUTH_UP);
    }

    /** The lip edge acid drool drips from, following the head rotation. */
    public Vec3 getLipPosition() {
        return this.headPoint(this.f_20885_, clampLookPitch(this.m_146909_()),
                IDLE_HEAD_FORWARD, IDLE_HEAD_UP, LIP_FORWARD, LIP_UP);
    }

    /** Head-bone pivot plus one point's local offset swung by the head rotation about X then Y:
     *  the shared math of the two points above, which differ only in pivot and offsets. */
    private Vec3 headPoint(float yaw, float pitch, double headForward, double headUp,
                           double pointForward, double pointUp) {
        double pitchRadians = Math.toRadians(pitch);
        // Rotates the local offset about X by the pitch, then the result is swung about Y by the
        // yaw; at pitch 0 the mouth is 0.204 + 0.283 = 0.487 forward and 1.859 up.
        double forward = headForward + pointForward * Math.cos(pitchRadians) + pointUp * Math.sin(pitchRadians);
        double up = headUp + pointUp * Math.cos(pitchRadians) - pointForward * Math.sin(pitchRadians);
        double yawRadians = Math.toRadians(yaw);
        return this.m_20182_().m_82520_(
                -Math.sin(yawRadians) * forward, up, Math.cos(yawRadians) * forward);
    }

    // --------------------------------------------------------- death & traits ---

    @Override
    public void m_6667_(DamageSource source) {
        // Reading the dead flag before the superclass call makes the puddle and spit end run only
        // on the transition into death.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        // The puddle is created only on the server; the client just sees the entity.
        if (!wasDead && this.f_20890_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.endSpit();
            if (Config.SPITTER_DEATH_PUDDLE.get()) {
                AcidPoolEntity.splash(serverLevel, this.m_20182_().m_82520_(0, 0.5, 0), 4, this,
                        Config.SPITTER_DEATH_PUDDLE_RADIUS.get().floatValue(),
                        Config.SPITTER_DEATH_PUDDLE_DURATION.get());
            }
        }
    }

    @Override
    public void m_8107_() {
        // The server-and-config gate is passed in rather than checked here, so the helper stays
        // free of side and config logic.
        UndeadTraits.burnInDaylight(this,
                !this.m_9236_().f_46443_ && Config.SPITTER_BURNS_IN_DAYLIGHT.get(),
                this.m_21527_());
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client-side copies of the synced direction keep rendering in step, since the server sets
        // rotation only on its own copy.
        if (this.m_9236_().f_46443_ && this.m_6084_()) {
            if (this.getSpitterState() == SpitterState.SPITTING) {
                // Hold the body, head and pitch on the synced spit direction.
                float globYaw = this.getSpitYaw();
                this.m_146922_(globYaw);
                this.f_20883_ = globYaw;
                this.f_20885_ = globYaw;
                this.m_146926_(this.getSpitPitch());
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> SpitterClientEffects.tick(this));
            }
            // Occasional acid drool from the lip.
            if (this.f_19796_.m_188501_() < DROOL_CHANCE) {
                Vec3 lip = this.getLipPosition();
                this.m_9236_().m_7106_(ModParticles.ACID_DRIP.get(),
                        lip.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.15,
                        lip.f_82480_,
                        lip.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.15,
                        0, -0.02, 0);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    // ----------------------------------------------------------------- sounds ---

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Silent while spitting.
        return this.getSpitterState() == SpitterState.SPITTING ? null : ModSounds.SPITTER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.SPITTER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.SPITTER_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12614_, 0.15f, 1.15f);
    }

    // -------------------------------------------------------------------- NBT ---

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpitCooldown", this.spitCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.spitCooldown = tag.m_128451_("SpitCooldown");
        // A loaded spitter never resumes a spit, since the target and launch fields are not saved;
        // only the cooldown survives.
        this.endSpit();
    }

    // ------------------------------------------------------------------- anim ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, CONTROLLER_MAIN, MAIN_TRANSITION_TICKS,
                this::mainAnimationState));
    }

    private PlayState mainAnimationState(AnimationState<SpitterEntity> state) {
        AnimationController<SpitterEntity> controller = state.getController();
        // The controller keeps its speed between calls, so every branch starts from 1.0 and only
        // the walk branch scales it.
        controller.setAnimationSpeed(1.0); // undo any walk speed scaling
        if (this.m_21224_()) return state.setAndContinue(IDLE);

        if (this.getSpitterState() == SpitterState.SPITTING) {
            int spitSeq = this.getSpitSeq();
            // Observe runs on every spitting frame so the tracker keeps its verdict for this
            // sequence; a spit first seen more than a few ticks late plays idle instead of a
            // mid-way spit.
            boolean fromStart = this.spitTracker.observe(spitSeq, this.getSpitElapsedTicks());
            // The reset happens once per sequence, so a new spit replays from frame zero even if
            // the previous one was still held.
            if (spitSeq != this.lastAnimatedSpitSeq) {
                this.lastAnimatedSpitSeq = spitSeq;
                if (fromStart) controller.forceAnimationReset();
            }
            return state.setAndContinue(fromStart ? SPIT : IDLE);
        }

        float swing = state.getLimbSwingAmount();
        if (swing > 0.06f) { // ignore tiny limb-swing noise
            // Playback scales with limb swing against the reference: a swing of 0.875 plays at 2x,
            // 0.04375 would give 0.1x but is clamped up to 0.2x.
            controller.setAnimationSpeed(Mth.m_14036_(swing / WALK_REFERENCE_SWING,
                    MIN_WALK_PLAYBACK, MAX_WALK_PLAYBACK));
            return state.setAndContinue(WALK);
        }
        return state.setAndContinue(IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }
}
