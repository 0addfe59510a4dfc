package net.bridavik.undeadparty.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.effect.BileEffect;
import net.bridavik.undeadparty.entity.ai.ChargerAttackGoal;
import net.bridavik.undeadparty.entity.ai.HoldStillGoal;
import net.bridavik.undeadparty.particle.DazedStarsOptions;
import net.bridavik.undeadparty.registry.ModDamageTypes;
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
 * The Charger, a big undead brute.
 * <p>
 * Most of the time he walks and punches like any other mob. Now and then he
 * charges a single target: he grabs and carries a victim small enough for his
 * arm, bowls other small ones aside, shoves undead out of his way, and is
 * stopped by anything too big or by a wall.
 */
public class ChargerEntity extends Monster implements GeoEntity {

    /**
     * What the charger is doing. {@link #NORMAL} is everyday walking and anything
     * else is part of a charge the server is running.
     * <p>
     * The server drives his movement from these states, and they are synced to
     * the client with {@link #DATA_STATE}, where they pick the animations.
     */
    public enum ChargerState {

        /** Walking around as a mob, whether or not he has a victim. */
        NORMAL,

        /** Turning toward the target before launching, playing the windup animation. */
        WINDUP,

        /** Running along his facing, playing the charge loop. */
        CHARGING,

        /** Skidding to a stop after the charge ran out, playing the charge end. */
        ENDING,

        /** Staggering back after crashing into something. */
        STUMBLING;

        private static final ChargerState[] VALUES = values();

        static ChargerState byId(int id) {
            // Any id outside the range, such as a corrupted or unknown ordinal, falls back to
            // NORMAL rather than throwing.
            return id >= 0 && id < VALUES.length ? VALUES[id] : NORMAL;
        }
    }

    /** How a carried victim leaves the charger's grasp. */
    private enum Release {
        /** Slammed down in a crash, taking damage and dazed. */
        SLAM,
        /** Thrown ahead when the charge runs out, taking damage. */
        THROW,
        /** Simply let go, without damage. */
        DROP
    }

    //region animations

    public static final String ANIM_IDLE = "animation.charger.idle";
    public static final String ANIM_WALK = "animation.charger.walk";

    public static final String ANIM_WINDUP = "animation.charger.charge_windup";
    public static final String ANIM_CHARGE = "animation.charger.charge";
    public static final String ANIM_BRACE = "animation.charger.charge_brace";
    public static final String ANIM_CARRY = "animation.charger.charge_carry";
    public static final String ANIM_CHARGE_END = "animation.charger.charge_end";
    public static final String ANIM_STUMBLE = "animation.charger.stumble";
    public static final String ANIM_PUNCH = "animation.charger.punch";

    public static final String CONTROLLER_MAIN = "main";
    public static final String CONTROLLER_ARMS = "arms";
    public static final String TRIGGER_PUNCH = "punch";

    /** The bones the arm layer plays over the main animation. */
    public static final String[] ARM_BONES = {"Right_Arm2", "Right_Arm3"};

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(ANIM_IDLE);
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop(ANIM_WALK);
    private static final RawAnimation WINDUP = RawAnimation.begin().thenPlayAndHold(ANIM_WINDUP);
    private static final RawAnimation CHARGE = RawAnimation.begin().thenLoop(ANIM_CHARGE);
    private static final RawAnimation BRACE = RawAnimation.begin().thenLoop(ANIM_BRACE);
    private static final RawAnimation CARRY = RawAnimation.begin().thenLoop(ANIM_CARRY);
    private static final RawAnimation CHARGE_END = RawAnimation.begin().thenPlayAndHold(ANIM_CHARGE_END);
    private static final RawAnimation STUMBLE = RawAnimation.begin().thenPlayAndHold(ANIM_STUMBLE);
    private static final RawAnimation PUNCH = RawAnimation.begin().thenPlay(ANIM_PUNCH);

    public static final int MAIN_TRANSITION_TICKS = 5;
    public static final int LAUNCH_TRANSITION_TICKS = 0;
    public static final int CRASH_TRANSITION_TICKS = 3;
    public static final int ARMS_TRANSITION_TICKS = 4;

    //endregion

    //region timings, in ticks

    /** Winding up to charge. */
    public static final int WINDUP_ANIMATION_TICKS = 8;
    /** First tick of the charge, once the full windup is done. */
    public static final int CHARGE_LAUNCH = WINDUP_ANIMATION_TICKS + 5;
    /** Length of the charge-end animation. */
    public static final int CHARGE_END_ANIMATION_TICKS = 20;
    public static final int CHARGE_END_SKID_TICKS = 6;
    /** When the charge end is over and he returns to normal. */
    public static final int CHARGE_END_TICKS = 23;
    /** Where he actually finishes moving. */
    public static final int CHARGE_END_STOP_TICKS = 9;
    /** Length of the stumble animation. */
    public static final int STUMBLE_ANIMATION_TICKS = 40;
    public static final int STUMBLE_TICKS = CRASH_TRANSITION_TICKS + STUMBLE_ANIMATION_TICKS;

    /**
     * The stumble path, from <em>animation.charger.stumble</em>: { fromTick,
     * toTick, distanceBack, distanceToTheRight } in blocks.
     */
    private static final float[][] STUMBLE_STEPS = {
            {1.2F, 6, 0.25F, 0.0625F},
            {6, 11, 0.25F, 0.0813F},
            {11, 16, 0.2188F, 0.0437F},
    };

    /** Entering his punch animation. */
    public static final int PUNCH_TRANSITION_TICKS = 3;
    public static final int PUNCH_ANIMATION_TICKS = 16;
    /** The tick his fist lands. */
    public static final int PUNCH_HIT_TICK = 8;
    public static final int PUNCH_TICKS = 22;
    /** How far, horizontally, his punch reaches. */
    public static final double PUNCH_REACH = 2.3;
    /** He hits whoever is roughly in front of him. */
    public static final float PUNCH_ARC_DEGREES = 60;
    public static final float PUNCH_TURN_RATE = 8;
    /**
     * How many ticks into a state a client may first see it and still play its
     * animation from the start.
     */
    public static final int LATE_ACTION_TOLERANCE_TICKS = 4;

    /** The charge speed the run animation plays at normal speed for. */
    public static final double CHARGE_REFERENCE_SPEED = 0.5;
    /** The limb swing at which the walk plays at normal speed. */
    private static final float WALK_REFERENCE_SWING = 0.4875F;
    private static final float MIN_WALK_PLAYBACK = 0.2F;
    private static final float MAX_WALK_PLAYBACK = 2;

    /** Where an arm-gripped victim is held, in blocks, relative to his position. */
    public static final double HOLD_FORWARD = 0.4375;
    public static final double HOLD_RIGHT = 0.775;
    public static final double HOLD_UP = 0.15;
    /** How much the hold is allowed to creep upwards to find room for someone. */
    private static final double MAX_HOLD_LIFT = 1.25;
    private static final double HOLD_LIFT_STEP = 0.125;

    private static final float EYE_HEIGHT = 1.935F;
    /** Limits for turning his head. */
    public static final float MAX_HEAD_YAW = 20;
    public static final float LOOK_YAW_LEFT = MAX_HEAD_YAW;
    public static final float LOOK_YAW_RIGHT = 8;
    public static final float LOOK_PITCH_UP = -5;
    public static final float LOOK_PITCH_DOWN = 25;
    public static final float ACTION_LOOK_YAW_LEFT = 12;
    public static final float ACTION_LOOK_YAW_RIGHT = 5;
    public static final float ACTION_LOOK_PITCH_DOWN = 20;

    //endregion

    //region synced data

    /** The {@link ChargerState} the server is running, as an ordinal. */
    private static final EntityDataAccessor<Byte> DATA_STATE = SynchedEntityData.m_135353_(ChargerEntity.class, EntityDataSerializers.f_135027_);
    /** When the state started, so a late joiner can find his place in the animation. */
    private static final EntityDataAccessor<Integer> DATA_STATE_START = SynchedEntityData.m_135353_(ChargerEntity.class, EntityDataSerializers.f_135028_);
    /** The body's facing, in yaw degrees. */
    private static final EntityDataAccessor<Float> DATA_FACING = SynchedEntityData.m_135353_(ChargerEntity.class, EntityDataSerializers.f_135029_);
    /** His charge speed this charge, in blocks a tick, so the run animation can be sped to match it. */
    private static final EntityDataAccessor<Float> DATA_CHARGE_SPEED = SynchedEntityData.m_135353_(ChargerEntity.class, EntityDataSerializers.f_135029_);
    /** Whether the arms are cradling a victim or bracing. */
    private static final EntityDataAccessor<Boolean> DATA_CARRYING = SynchedEntityData.m_135353_(ChargerEntity.class, EntityDataSerializers.f_135035_);

    //endregion

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int chargeCooldown;
    private int punchCooldown;
    /** Counting up through his punch, or {@code -1} for not punching at all. */
    private int punchTicks = -1;
    /** Who he's punching, locked on when the punch starts. */
    @Nullable
    private LivingEntity punchTarget;

    /** Who he is charging at, separate from his general target. */
    @Nullable
    private LivingEntity chargeTarget;
    private double chargeDistance;
    private boolean grabbed;
    /** The victim he is carrying as a passenger. */
    @Nullable
    private LivingEntity victim;
    private final Set<UUID> struck = new HashSet<>();
    /** Whether a charge step was planned this tick and still has to be measured. */
    private boolean stepPlanned;
    private double plannedStep;
    /** Set when the planned step was cut short by something in the way. */
    private boolean blocked;
    private double endSpeed;
    private float stumbleYaw;
    /** How far along the stumble path he has been moved so far. */
    private Vec3 stumbleMoved = Vec3.f_82478_;

    /** The state the animations were last checked for, so each state is only judged once. */
    private int seenState = -1;
    private int seenStart;
    private boolean seenFromStart;
    /** The last main animation played, so the charge knows whether it's picking up from the windup. */
    @Nullable
    private RawAnimation lastMain;
    /** Whether the arms layer is running, so it only resets itself the once. */
    private boolean armsActive;

    public ChargerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 10;
        this.m_274367_(1.0F);

        if (!level.f_46443_) {
            this.m_21051_(Attributes.f_22276_).m_22100_(Config.CHARGER_MAX_HEALTH.get());
            this.m_21051_(Attributes.f_22284_).m_22100_(Config.CHARGER_ARMOR.get());
            this.m_21051_(Attributes.f_22278_).m_22100_(Config.CHARGER_KNOCKBACK_RESISTANCE.get());

            this.m_21051_(Attributes.f_22279_).m_22100_(Config.CHARGER_MOVEMENT_SPEED.get());

            m_21153_(m_21233_());
        }
    }

    public static AttributeSupplier.Builder createAttributes() {

        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.CHARGER_MAX_HEALTH.getDefault())
                .m_22268_(Attributes.f_22284_, Config.CHARGER_ARMOR.getDefault())
                .m_22268_(Attributes.f_22278_, Config.CHARGER_KNOCKBACK_RESISTANCE.getDefault())
                .m_22268_(Attributes.f_22279_, Config.CHARGER_MOVEMENT_SPEED.getDefault())
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    //region synced data accessors

    @Override
    protected void m_8097_() {

        super.m_8097_();

        this.f_19804_.m_135372_(DATA_STATE, (byte) ChargerState.NORMAL.ordinal());
        this.f_19804_.m_135372_(DATA_STATE_START, 0);
        this.f_19804_.m_135372_(DATA_FACING, 0.0F);
        this.f_19804_.m_135372_(DATA_CHARGE_SPEED, (float) CHARGE_REFERENCE_SPEED);
        this.f_19804_.m_135372_(DATA_CARRYING, false);
    }

    public ChargerState getChargerState() {

        return ChargerState.byId(this.f_19804_.m_135370_(DATA_STATE));
    }

    public int getStateElapsedTicks() {

        // Game time is cast down to int to match the int start value saved in setChargerState.
        // Both sides truncate the same way, so the difference stays correct over normal play.
        return (int) this.m_9236_().m_46467_() - this.f_19804_.m_135370_(DATA_STATE_START);
    }

    public float getFacing() {

        return this.f_19804_.m_135370_(DATA_FACING);
    }

    public double getChargeSpeed() {

        return this.f_19804_.m_135370_(DATA_CHARGE_SPEED);
    }

    public boolean isCarrying() {

        return this.f_19804_.m_135370_(DATA_CARRYING);
    }

    public boolean isPunching() {

        return punchTicks >= 0;
    }

    private void setChargerState(ChargerState state) {

        this.f_19804_.m_135381_(DATA_STATE, (byte) state.ordinal());
        // The start tick is written whenever the state is set, even if the state does not change,
        // so getStateElapsedTicks restarts from zero.
        this.f_19804_.m_135381_(DATA_STATE_START, (int) this.m_9236_().m_46467_());
    }

    private void setFacing(float yaw) {

        this.f_19804_.m_135381_(DATA_FACING, yaw);
    }

    private void setCarrying(boolean carrying) {

        this.f_19804_.m_135381_(DATA_CARRYING, carrying);
    }

    //endregion

    //region ai

    @Override
    protected void m_8099_() {

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HoldStillGoal(this, () -> this.getChargerState() != ChargerState.NORMAL || this.isPunching()));
        this.f_21345_.m_25352_(2, new ChargerAttackGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {

        return EYE_HEIGHT;
    }

    @Override
    public int m_8085_() {

        return (int) MAX_HEAD_YAW;
    }

    /** Counts down his cooldowns and runs whatever routine his state calls for. */
    @Override
    protected void m_8024_() {

        super.m_8024_();

        if (this.chargeCooldown > 0) {
            this.chargeCooldown--;
        }

        if (this.punchCooldown > 0) {
            this.punchCooldown--;
        }

        this.checkVictim();

        if (this.isPunching()) {
            this.tickPunch();
        }

        switch (this.getChargerState()) {

            case WINDUP -> this.tickWindup();
            case CHARGING -> this.tickCharge();
            case ENDING -> this.tickEnd();
            case STUMBLING -> this.tickStumble();
            default -> {
            }
        }
    }

    public boolean canChargeAt(@Nullable LivingEntity target) {

        // Checking isChargeable last guarantees the target is not null when the position code
        // below runs.
        if (this.chargeCooldown > 0 || this.getChargerState() != ChargerState.NORMAL || this.isPunching() ||
                !this.m_20096_() || this.m_20069_() || this.m_20077_() || !isChargeable(target)) {
            return false;
        }

        double distance = target.m_20182_().m_82546_(this.m_20182_()).m_165924_();

        // The maximum is clamped to at least the minimum, so a config with max below min still
        // leaves one exact distance where a charge is allowed.
        if (distance < Config.CHARGER_CHARGE_RANGE_MIN.get() || distance > Math.max(Config.CHARGER_CHARGE_RANGE_MIN.get(), Config.CHARGER_CHARGE_RANGE_MAX.get())) {
            return false;
        }

        if (target.m_20186_() - this.m_20186_() > Config.CHARGER_CHARGE_MAX_HEIGHT.get()) {
            return false;
        }

        if (!this.m_21574_().m_148306_(target)) {
            return false;
        }

        return isRunClear(target);
    }

    /**
     * Walks the line to the target the way the charge would, stepping up ledges
     * and dropping down, and reports whether nothing solid stops it.
     */
    public boolean isRunClear(LivingEntity target) {

        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        // The run is measured edge to edge, taking off half of each width, so the probe stops
        // where the two hitboxes would meet.
        double distance = toTarget.m_165924_() - (this.m_20205_() + target.m_20205_()) / 2.0;

        Vec3 dir = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_();
        AABB bounds = this.m_20191_();

        // The probe advances in 0.25 block steps. The last step is shortened so it never runs past
        // the distance.
        for (double travelled = 0; travelled < distance; ) {

            Vec3 step = dir.m_82490_(Math.min(0.25, distance - travelled));
            Vec3 free = Entity.m_198894_(this, step, bounds, this.m_9236_(), List.of());

            // A shortfall of more than 1e-6 means a block stopped the step. One retry is made with
            // the box raised by his step height, the way a ledge is climbed.
            if (free.m_165925_() < step.m_165925_() - 1e-6) {

                AABB raised = bounds.m_82383_(Entity.m_198894_(this, new Vec3(0, this.m_274421_(), 0), bounds, this.m_9236_(), List.of()));
                free = Entity.m_198894_(this, step, raised, this.m_9236_(), List.of());

                if (free.m_165925_() < step.m_165925_() - 1e-6) {
                    return false;
                }

                bounds = raised;
            }

            bounds = bounds.m_82383_(free);
            // Drops the box by up to 2 blocks after each step so the probe follows the ground
            // down, just as gravity would during the real charge.
            bounds = bounds.m_82383_(Entity.m_198894_(this, new Vec3(0, -2, 0), bounds, this.m_9236_(), List.of()));

            // This adds a full 0.25 even on a shortened last step. That is harmless, because the
            // loop condition ends the probe right after.
            travelled += 0.25;
        }

        return true;
    }

    //endregion

    //region the charge sequence

    /** Begin the charge run at the target. */
    public void startCharge(LivingEntity target) {

        this.chargeTarget = target;

        this.punchTicks = -1;
        this.punchTarget = null;

        this.m_21573_().m_26573_();

        this.setFacing(this.m_146908_());

        this.setChargerState(ChargerState.WINDUP);
        this.m_5496_(ModSounds.CHARGER_WARN.get(), 3, 0.95F + this.f_19796_.m_188501_() * 0.1F);
    }

    private void holdStill() {

        this.m_21573_().m_26573_();
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0);
    }

    @Nullable
    private LivingEntity chargeTarget() {

        if (isChargeable(this.chargeTarget)) {
            return this.chargeTarget;
        }

        LivingEntity target = this.m_5448_();

        return isChargeable(target) ? target : null;
    }

    private boolean isChargeable(@Nullable LivingEntity target) {

        return BileEffect.isValidVictim(target) && target.m_9236_() == this.m_9236_();
    }

    private void tickWindup() {

        this.holdStill();

        LivingEntity target = this.chargeTarget();

        if (target != null) {
            this.chargeTarget = target;
            this.turnToward(target, Config.CHARGER_WINDUP_TURN_RATE.get().floatValue());
        }

        this.faceFacing();

        if (this.getStateElapsedTicks() >= CHARGE_LAUNCH) {
            this.launch();
        }
    }

    private void launch() {

        this.chargeDistance = 0;
        this.grabbed = false;

        this.stepPlanned = false;
        this.plannedStep = 0;
        this.blocked = false;

        this.struck.clear();

        this.f_19804_.m_135381_(DATA_CHARGE_SPEED, Config.CHARGER_CHARGE_SPEED.get().floatValue());

        this.setChargerState(ChargerState.CHARGING);
        this.m_5496_(ModSounds.CHARGER_CHARGE.get(), 2, 0.95F + this.f_19796_.m_188501_() * 0.1F);
    }

    /**
     * Plans one step of the charge along his facing, cut short where he or his
     * victim would run into something. The step is checked ahead of moving
     * rather than after.
     */
    private void tickCharge() {

        this.holdStill();

        // Water, lava, running out of time and running out of distance all end the charge the same
        // way, by throwing the victim and skidding to a stop.
        boolean expired = this.m_20069_() || this.m_20077_()
                || this.getStateElapsedTicks() >= Config.CHARGER_CHARGE_MAX_TICKS.get()
                || this.chargeDistance >= Config.CHARGER_CHARGE_MAX_DISTANCE.get();

        if (expired) {
            this.runOutOfSteam();
            return;
        }

        // With a victim in his arms he stops steering and runs straight.
        LivingEntity target = this.victim == null ? this.chargeTarget() : null;

        if (target != null) {
            this.turnToward(target, Config.CHARGER_CHARGE_TURN_RATE.get().floatValue());
        }

        this.faceFacing();

        Vec3 direction = this.facingVector();
        double step = this.getChargeSpeed();

        // Cleared on every tick, so only an obstruction found on this tick makes afterChargeMove
        // crash.
        this.blocked = false;

        if (this.victim != null) {

            // The carried victim needs room too, so the step ends where they would catch on something.
            double free = this.victimClearance(direction, step);

            // The 1e-4 tolerance keeps rounding in the binary search from marking a full step as
            // blocked.
            if (free < step - 1e-4) {
                step = free;
                this.blocked = true;
            }
        }

        double stop = this.sweep(direction, step);

        // sweep returns less than the step only when something too big for his arm is in the way,
        // which always triggers a crash.
        if (stop < step) {
            step = stop;
            this.blocked = true;
        }

        this.stepPlanned = true;
        this.plannedStep = step;

        // Vertical velocity is kept so gravity and step-ups still work while he charges
        // horizontally.
        this.m_20334_(direction.f_82479_ * step, this.m_20184_().f_82480_, direction.f_82481_ * step);
    }

    /**
     * Measures how far the planned step actually got him, after he has moved,
     * and crashes if he was blocked or hit a wall.
     */
    private void afterChargeMove() {

        // This only runs for a step that tickCharge planned, so movement during other states never
        // counts toward the charge or triggers a crash.
        if (!this.stepPlanned) {
            return;
        }

        this.stepPlanned = false;

        Vec3 direction = this.facingVector();
        // Only movement along his facing counts toward the charge distance.
        double along = (this.m_20185_() - this.f_19854_) * direction.f_82479_ + (this.m_20189_() - this.f_19856_) * direction.f_82481_;
        this.chargeDistance += Math.max(0, along);

        // A horizontal collision only counts as a wall if it cost him more than 40% of the planned
        // step. Brushing a block edge while mostly moving on does not end the charge.
        boolean wall = this.f_19862_ && along < this.plannedStep * 0.6;

        // A victim who no longer fits anywhere above his grip, after the move, also counts as a
        // crash.
        if (this.blocked || wall || (this.victim != null && this.holdLift(this.victim, this.holdBase()) < 0)) {
            this.crash();
        }
    }

    /** Ends the charge against an obstacle: slams down any victim and starts stumbling. */
    private void crash() {

        // A passenger is only moved along after his tick, so the victim is first brought to where
        // this step took him: impactBurst places the debris at the victim.
        this.m_19956_(this.victim, Entity::m_6034_);
        this.impactBurst();
        this.m_5496_(ModSounds.CHARGER_IMPACT.get(), 1.6F, 0.9F + this.f_19796_.m_188501_() * 0.2F);

        // The victim is slammed before the stumble begins. This has to happen while this.victim is
        // still set, because impactBurst above uses the victim's position.
        this.releaseVictim(Release.SLAM);

        // Horizontal speed is zeroed and upward speed is dropped, so the crash cannot send him
        // flying. Falling speed is kept.
        this.m_20334_(0, Math.min(0, this.m_20184_().f_82480_), 0);

        this.chargeCooldown = Config.CHARGER_CHARGE_COOLDOWN.get();
        this.chargeTarget = null;

        this.stumbleYaw = this.getFacing();
        this.stumbleMoved = Vec3.f_82478_;

        this.setChargerState(ChargerState.STUMBLING);
    }

    private void impactBurst() {

        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }

        Vec3 direction = this.facingVector();
        Vec3 at = this.victim != null
                ? this.victim.m_20182_().m_82549_(direction.m_82490_(this.victim.m_20205_() / 2.0)).m_82520_(0, this.victim.m_20206_() / 2.0, 0)
                : this.m_20182_().m_82549_(direction.m_82490_(this.m_20205_() / 2.0)).m_82520_(0, 1.2, 0);

        BlockState block = server.m_8055_(BlockPos.m_274446_(at.m_82549_(direction.m_82490_(0.3))));

        if (block.m_60795_()) {
            // If the point just ahead is air, the debris takes the texture of the block under him
            // instead.
            block = server.m_8055_(this.m_20097_());
        }

        // Invisible-shaped blocks have no texture for block particles, so the debris burst is
        // skipped for them.
        if (block.m_60799_() != RenderShape.INVISIBLE) {
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, block), at.f_82479_, at.f_82480_, at.f_82481_, 40, 0.25, 0.4, 0.25, 0.2);
        }

        server.m_8767_(ParticleTypes.f_123759_, at.f_82479_, at.f_82480_, at.f_82481_, 14, 0.2, 0.3, 0.2, 0.06);
        server.m_8767_(ParticleTypes.f_123797_, at.f_82479_, at.f_82480_, at.f_82481_, 12, 0.15, 0.3, 0.15, 0.5);
    }

    /** The charge ran out of time, distance or dry ground. He throws any victim and skids to a stop. */
    private void runOutOfSteam() {

        this.releaseVictim(Release.THROW);

        this.endSpeed = this.getChargeSpeed();

        this.chargeCooldown = Config.CHARGER_CHARGE_COOLDOWN.get();
        this.chargeTarget = null;

        this.setChargerState(ChargerState.ENDING);
    }

    /** Skids to a halt along an eased curve, then returns to normal. */
    private void tickEnd() {

        this.holdStill();

        int elapsed = this.getStateElapsedTicks();
        double speed = 0;

        if (elapsed < CHARGE_END_STOP_TICKS && !this.m_20069_() && !this.m_20077_()) {

            // Quadratic ease-out toward zero, reaching zero at tick CHARGE_END_STOP_TICKS - 1. For
            // example, with endSpeed 0.5, tick 0 gives 0.5 * (8/9)^2, about 0.395, and tick 8
            // gives 0.
            double left = 1.0 - (elapsed + 1.0) / CHARGE_END_STOP_TICKS;

            speed = this.endSpeed * left * left;
        }

        Vec3 direction = this.facingVector();
        this.m_20334_(direction.f_82479_ * speed, this.m_20184_().f_82480_, direction.f_82481_ * speed);

        this.faceFacing();

        // He stays still from CHARGE_END_STOP_TICKS until CHARGE_END_TICKS so the rest of the end
        // animation can play before he walks again.
        if (elapsed >= CHARGE_END_TICKS) {
            this.setChargerState(ChargerState.NORMAL);
        }
    }

    /** Staggers back along the stumble path, then returns to normal. */
    private void tickStumble() {

        this.holdStill();

        // Each tick moves him by what the stumble path adds since the last one.
        int elapsed = this.getStateElapsedTicks();

        // The crash transition is subtracted so the path starts moving only once the stumble
        // animation itself begins.
        Vec3 offset = stumbleOffset(elapsed - CRASH_TRANSITION_TICKS, this.stumbleYaw);
        // Only the change since the previous tick becomes velocity, so the total movement follows
        // the animated path and does not pile up.
        Vec3 move = offset.m_82546_(this.stumbleMoved);
        this.stumbleMoved = offset;

        this.m_20334_(move.f_82479_, this.m_20184_().f_82480_, move.f_82481_);

        this.faceFacing();

        if (elapsed >= STUMBLE_TICKS) {
            this.setChargerState(ChargerState.NORMAL);
        }
    }

    /**
     * How far the stumble has moved him at a given tick, easing through each
     * segment of {@link #STUMBLE_STEPS} in turn.
     *
     * @return the offset from where he crashed
     */
    public static Vec3 stumbleOffset(float tick, float yaw) {

        double back = 0;
        double right = 0;

        for (float[] step : STUMBLE_STEPS) {

            // Each segment contributes 0 before its fromTick and its full distance after its
            // toTick, so the segments add up to a single continuous path.
            double x = Mth.m_14008_((tick - step[0]) / (step[1] - step[0]), 0, 1);
            // Smootherstep 6x^5 - 15x^4 + 10x^3, which starts and ends each segment with zero
            // speed and zero acceleration.
            double k = x * x * x * (x * (x * 6 - 15) + 10);

            back += step[2] * k;
            right += step[3] * k;
        }

        double yawRadians = Math.toRadians(yaw);

        Vec3 forwardDir = new Vec3(-Math.sin(yawRadians), 0, Math.cos(yawRadians));
        Vec3 rightDir = new Vec3(-Math.cos(yawRadians), 0, -Math.sin(yawRadians));

        // Negating the back distance moves him against his facing, and rightDir is his facing
        // turned a quarter turn, so the offset is relative to the yaw he crashed at.
        return forwardDir.m_82490_(-back).m_82549_(rightDir.m_82490_(right));
    }

    /**
     * Deals with everyone in the path of the coming step: undead are shoved
     * aside, the first victim small enough is grabbed, other small ones are
     * bowled over, and anyone too big stops the charge.
     *
     * @return how far the charge can go, between 0 and {@code step}
     */
    private double sweep(Vec3 direction, double step) {

        Vec3 move = direction.m_82490_(step);

        // Widens the swept box by 0.1 sideways so targets right at his edge are still caught.
        AABB region = this.m_20191_().m_82369_(move).m_82377_(0.1, 0, 0.1);

        if (this.victim != null) {
            // The carried victim's swept box is added, so anyone the victim would run into is
            // handled too.
            region = region.m_82367_(victimBox(this.victim, this.holdBase()).m_82369_(move));
        }

        Vec3 from = this.m_20182_();

        // Anyone already struck this charge is left out, so each entity is hit, bowled or shoved
        // at most once per charge.
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, region, e ->
                e != this && e != this.victim && e.m_6084_() && !e.m_5833_()
                        && !this.m_20363_(e) && !this.struck.contains(e.m_20148_()));

        // Nearest along his facing first.
        hits.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82546_(from).m_82526_(direction)));

        for (LivingEntity hit : hits) {

            if (BileEffect.isUndead(hit)) {
                this.shove(hit, direction);
                continue;
            }

            if (!BileEffect.isValidVictim(hit)) {
                continue;
            }

            // A target too big for his arm stops the charge right at its edge, and nobody behind
            // it is handled. One this step doesn't reach is passed over.
            if (!fitsInArm(hit)) {
                double stop = this.distanceTo(this, hit, direction, step);
                // The carried victim stops the charge where it meets the mob, too.
                if (this.victim != null) {
                    stop = Math.min(stop, this.distanceTo(this.victim, hit, direction, step));
                }
                // Only struck once this step reaches it, or the widened box marks it a tick early
                // and the next sweep skips it.
                if (stop < step) {
                    this.strike(hit);
                    return stop;
                }
                continue;
            }

            // Only one grab happens per charge. Once he has grabbed someone, even if they were
            // released, later small targets are bowled.
            if (this.victim == null && !this.grabbed && this.grab(hit)) {
                continue;
            }

            this.bowl(hit, direction);
        }

        return step;
    }

    /** Where along the step the mover (he or his victim) gets before clipping the hitbox grown by half its size. */
    private double distanceTo(Entity mover, LivingEntity hit, Vec3 dir, double step) {

        Vec3 from = mover.m_20191_().m_82399_();
        AABB grown = hit.m_20191_().m_82377_(mover.m_20205_() / 2.0, mover.m_20206_() / 2.0, mover.m_20205_() / 2.0);

        // If he is already overlapping the grown box he cannot move at all.
        if (grown.m_82390_(from)) {
            return 0;
        }

        return grown.m_82371_(from, from.m_82549_(dir.m_82490_(step)))
                .map(at -> at.m_82546_(from).m_82526_(dir))
                .map(along -> Math.max(0, along - 0.01))
                .orElse(step);
    }

    public boolean fitsInArm(LivingEntity entity) {

        // The 1e-4 slack lets a mob whose size exactly equals the configured limit still fit
        // despite float rounding.
        return entity.m_20205_() <= Config.CHARGER_GRAB_MAX_WIDTH.get() + 1e-4
                && entity.m_20206_() <= Config.CHARGER_GRAB_MAX_HEIGHT.get() + 1e-4;
    }

    /**
     * Seats the victim on him as a passenger, held at his arm.
     *
     * @return whether the victim is now carried
     */
    private boolean grab(LivingEntity victim) {

        if (victim.m_20159_()) {
            victim.m_8127_();
        }

        // Nobody rides along on the victim.
        victim.m_20153_();

        // mounting is set only around the mount call, so m_7310_ lets this victim board and nobody
        // else. The finally block clears it even if the mount throws.
        this.mounting = victim;
        boolean mounted;

        try {
            mounted = victim.m_7998_(this, true);
        } finally {
            this.mounting = null;
        }

        if (!mounted) {
            return false;
        }

        this.victim = victim;
        this.grabbed = true;

        this.setCarrying(true);

        // Fall distance is reset on grab so a victim caught mid-fall does not carry their old fall
        // into the carry.
        victim.f_19789_ = 0;
        this.slow(victim);

        this.m_5496_(ModSounds.CHARGER_GRAB.get(), 1.4F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        return true;
    }

    private void bowl(LivingEntity hit, Vec3 dir) {

        this.strike(hit);
        this.throwAside(hit, dir, Config.CHARGER_BOWL_KNOCKBACK.get(), Config.CHARGER_BOWL_LIFT.get());
        this.m_5496_(ModSounds.CHARGER_GRAB.get(), 1.2F, 1.0F + this.f_19796_.m_188501_() * 0.2F);
    }

    private void strike(LivingEntity hit) {

        // The target is recorded before damage is dealt, so even a hit that fails or kills them is
        // not repeated this charge.
        this.struck.add(hit.m_20148_());

        hit.m_6469_(this.impactSource(), Config.CHARGER_IMPACT_DAMAGE.get().floatValue());

        this.slow(hit);
    }

    /** He doesn't hurt the undead, just jostles them out of his way. */
    private void shove(LivingEntity hit, Vec3 dir) {

        this.struck.add(hit.m_20148_());

        // Undead are lifted at 35% of the shove strength, which nudges them rather than launching
        // them.
        this.throwAside(hit, dir, Config.CHARGER_SHOVE_KNOCKBACK.get(), Config.CHARGER_SHOVE_KNOCKBACK.get() * 0.35);
    }

    private void throwAside(LivingEntity hit, Vec3 dir, double strength, double lift) {

        // This is dir turned a quarter turn in the horizontal plane, the side direction of his
        // path.
        Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);

        // Pushed out to whichever side of his path they are on.
        if (hit.m_20182_().m_82546_(this.m_20182_()).m_82526_(side) < 0) {
            side = side.m_82548_();
        }

        // Knockback resistance of 1 or more cancels the push completely. Values are clamped to
        // between 0 and 1.
        double resist = Mth.m_14008_(1.0 - hit.m_21133_(Attributes.f_22278_), 0.0, 1.0);

        // Angled a little forward along his run.
        Vec3 push = side.m_82549_(dir.m_82490_(0.35)).m_82541_().m_82490_(strength * resist);

        // Upward speed is never lowered, so a target that is already rising keeps that speed.
        this.fling(hit, push.f_82479_, Math.max(hit.m_20184_().f_82480_, lift * resist), push.f_82481_);
    }

    private void fling(LivingEntity entity, double x, double y, double z) {

        entity.m_20334_(x, y, z);
        entity.f_19812_ = true;

        if (entity instanceof ServerPlayer) {
            // Players move on their own client, so a velocity change has to be marked to be sent
            // to them.
            entity.f_19864_ = true;
        }
    }

    private DamageSource impactSource() {

        return new DamageSource(this.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ModDamageTypes.CHARGER_IMPACT), this);
    }

    private void slow(LivingEntity target) {

        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_,
                Config.CHARGER_EFFECT_LINGER.get(), Config.CHARGER_SLOWNESS_AMPLIFIER.get()), this);
    }

    /**
     * Forgets a victim that is no longer riding him, drops a dead one, and keeps
     * a living one slowed.
     */
    private void checkVictim() {

        LivingEntity carried = this.victim;

        if (carried == null) {
            return;
        }

        // A victim who dismounted, was removed or changed dimension is simply forgotten, with no
        // release effects.
        if (carried.m_20202_() != this || carried.m_213877_() || carried.m_9236_() != this.m_9236_()) {
            this.victim = null;
            this.setCarrying(false);
            return;
        }

        if (!carried.m_6084_()) {
            this.releaseVictim(Release.DROP);
            return;
        }

        this.topUpSlowness(carried);
    }

    /** Renews the victim's slowness once it has run down part of the way. */
    private void topUpSlowness(LivingEntity carried) {

        int linger = Config.CHARGER_EFFECT_LINGER.get();
        // The slowness is renewed once it has lost up to 20 ticks, or half its length when it is
        // shorter. For example, a linger of 60 renews below 40 ticks left, and a linger of 30
        // renews below 15.
        int due = linger - Math.min(20, linger / 2);

        MobEffectInstance slowness = carried.m_21124_(MobEffects.f_19597_);

        if (slowness == null || slowness.m_19557_() < due) {
            this.slow(carried);
        }
    }

    /**
     * Lets go of the victim, setting them down beside him, then hurts them
     * according to how they were released.
     */
    private void releaseVictim(Release how) {

        LivingEntity carried = this.victim;

        // His hold on the victim is cleared first, so any call back into him during dismount or
        // damage sees no victim.
        this.victim = null;
        this.setCarrying(false);

        if (carried == null) {
            return;
        }

        Vec3 spot = this.releaseSpot(carried);
        // His own fall distance is read before dismounting, so the victim can take it on.
        float fall = this.f_19789_;

        // The victim is moved only after dismounting, because while riding, passenger positioning
        // would override the move.
        if (carried.m_20202_() == this) {
            carried.m_8127_();
        }

        carried.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, carried.m_146908_(), carried.m_146909_());

        if (carried instanceof ServerPlayer player) {
            // A player's client decides its own position, so the server teleports it explicitly to
            // keep the two in agreement.
            player.f_8906_.m_9774_(spot.f_82479_, spot.f_82480_, spot.f_82481_, player.m_146908_(), player.m_146909_());
        }

        // The victim takes on the fall he has built up while carrying them.
        carried.f_19789_ = Math.max(carried.f_19789_, fall);

        if (carried.m_6084_()) {
            this.slow(carried);
        }

        switch (how) {

            case SLAM -> {

                // The victim is only dazed if the slam actually did damage and they survived it.
                if (carried.m_6469_(this.impactSource(), Config.CHARGER_SLAM_DAMAGE.get().floatValue()) && carried.m_6084_()) {
                    this.daze(carried);
                }
            }
            case THROW -> {

                carried.m_6469_(this.impactSource(), Config.CHARGER_THROW_DAMAGE.get().floatValue());

                Vec3 dir = this.facingVector().m_82490_(0.35);
                // The downward speed of -0.2 keeps the thrown victim low instead of arcing them
                // up.
                this.fling(carried, dir.f_82479_, -0.2, dir.f_82481_);
            }

            case DROP -> {
            }
        }
    }

    private void daze(LivingEntity victim) {

        if (this.m_9236_() instanceof ServerLevel server) {

            server.m_8767_(new DazedStarsOptions(victim.m_19879_()),
                    victim.m_20185_(), victim.m_20186_() + victim.m_20206_(), victim.m_20189_(), 0, 0, 0, 0, 0);
        }
    }

    /** Lets go of whoever he is carrying, without hurting them. */
    public void dropVictim() {

        this.releaseVictim(Release.DROP);
    }

    //endregion

    //region carrying victims

    /**
     * Where to set a victim down: at his grip if there is room, otherwise the
     * first free spot between his grip and himself, otherwise his own position.
     */
    private Vec3 releaseSpot(Entity victim) {

        Vec3 base = this.holdBase();
        double lift = this.holdLift(victim, base);

        if (lift >= 0) {
            return base.m_82520_(0, lift, 0);
        }

        // Tries eight evenly spaced points from the grip back toward his center and takes the
        // first one with room.
        for (int i = 1; i <= 8; i++) {

            Vec3 at = base.m_165921_(this.m_20182_(), i / 8.0);

            if (this.isFree(victim, at)) {
                return at;
            }
        }

        // If nowhere is free, his own position is used, even though the victim may overlap him
        // there.
        return this.m_20182_();
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {

        // Vanilla dismounting also uses releaseSpot, so every way off him sets the victim down at
        // the grip.
        return this.releaseSpot(passenger);
    }

    /** Where his grip sits, forward and to the right of him. */
    public Vec3 holdBase() {

        double yawRadians = Math.toRadians(this.m_146908_());

        double sin = Math.sin(yawRadians);
        double cos = Math.cos(yawRadians);

        return new Vec3(
                this.m_20185_() - sin * HOLD_FORWARD - cos * HOLD_RIGHT,
                this.m_20186_() + HOLD_UP,
                this.m_20189_() + cos * HOLD_FORWARD - sin * HOLD_RIGHT);
    }

    private AABB victimBox(Entity passenger, Vec3 at) {

        double w = passenger.m_20205_() / 2.0;

        return new AABB(at.f_82479_ - w, at.f_82480_, at.f_82481_ - w, at.f_82479_ + w, at.f_82480_ + passenger.m_20206_(), at.f_82481_ + w);
    }

    private boolean isFree(Entity passenger, Vec3 at) {

        // The box is shrunk by 1e-5 so touching a surface exactly does not count as a collision.
        return !this.m_9236_().m_186434_(passenger, victimBox(passenger, at).m_82406_(1e-5)).iterator().hasNext();
    }

    private double holdLift(Entity passenger, Vec3 base) {

        // Tries lifts 0, 0.125, ... up to 1.25. The 1e-6 slack keeps rounding from skipping the
        // last lift. Returns -1 when none of them fit.
        for (double lift = 0; lift <= MAX_HOLD_LIFT + 1e-6; lift += HOLD_LIFT_STEP) {
            if (this.isFree(passenger, base.m_82520_(0, lift, 0))) {
                return lift;
            }
        }

        return -1;
    }

    /**
     * How far along the step the victim can be carried before they'd catch on
     * something, checked in short steps and narrowed down by a binary search.
     */
    private double victimClearance(Vec3 dir, double step) {

        Vec3 base = this.holdBase();

        for (double done = 0; done < step; ) {

            // Coarse probe in 0.25 block steps. Six halvings then narrow the first blocked
            // interval to about 0.004 blocks.
            double next = Math.min(step, done + HOLD_LIFT_STEP * 2);

            if (this.holdLift(this.victim, base.m_82549_(dir.m_82490_(next))) >= 0) {
                done = next;
                continue;
            }

            double lo = done, hi = next;

            for (int i = 0; i < 6; i++) {

                double mid = (lo + hi) / 2;

                if (this.holdLift(this.victim, base.m_82549_(dir.m_82490_(mid))) >= 0) {
                    lo = mid;
                } else {
                    hi = mid;
                }
            }

            return lo;
        }

        return step;
    }

    /** The entity being seated on him right now; only it may board. */
    @Nullable
    private Entity mounting;

    @Override
    protected boolean m_7310_(Entity passenger) {

        // Boarding is only allowed for the entity being grabbed right now, and only while he
        // carries nobody, so he holds at most one passenger.
        return passenger == this.mounting && this.m_20197_().isEmpty();
    }

    @Override
    protected boolean m_7341_(Entity vehicle) {

        // He never rides anything himself.
        return false;
    }

    /** Victims are held at his arm, not seated. */
    @Override
    public boolean shouldRiderSit() {

        return false;
    }

    @Override
    @Nullable
    public LivingEntity m_6688_() {

        // No passenger ever controls his movement.
        return null;
    }

    /** Holds the passenger at his grip, lifted just enough to fit. */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback) {

        if (!this.m_20363_(passenger)) {
            return;
        }

        Vec3 base = this.holdBase();
        // When no lift fits, the passenger is still held at the bare grip. afterChargeMove detects
        // the same case as a crash.
        double lift = Math.max(0, this.holdLift(passenger, base));

        callback.m_20372_(passenger, base.f_82479_, base.f_82480_ + lift, base.f_82481_);

        // Carried mobs face out sideways from his arm.
        if (passenger instanceof Mob mob) {
            // Both head and body yaw are set, so the carried mob does not turn back toward its own
            // target.
            float yaw = this.m_146908_() + 90;
            mob.m_146922_(yaw);
            mob.m_5616_(yaw);
            mob.m_5618_(yaw);
        }
    }

    public boolean isGrabbing(Entity entity) {

        return entity == this.mounting;
    }

    /** A carried victim takes the same fall he does, unless they have slow falling. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {

        LivingEntity carried = this.victim;

        // Fall damage is passed on only on the server. The victim gets a plain fall source, not
        // his source.
        if (carried != null && !this.m_9236_().f_46443_ && !carried.m_21023_(MobEffects.f_19591_)) {
            carried.m_142535_(fallDistance, multiplier, carried.m_269291_().m_268989_());
        }

        return super.m_142535_(fallDistance, multiplier, source);
    }

    /** He never lands a plain melee hit; his attacks are the charge and the punch. */
    @Override
    public boolean m_7327_(Entity target) {

        return false;
    }

    //endregion

    //region the punch

    /** Whether he is free to start a punch. */
    public boolean canPunch() {

        return this.getChargerState() == ChargerState.NORMAL && !this.isPunching() && this.punchCooldown <= 0;
    }

    /**
     * Starts a punch. The animation plays first, and damage is only dealt at
     * {@link #PUNCH_HIT_TICK}.
     *
     * @param target who to turn toward, and favour when the hit lands
     */
    public void startPunch(LivingEntity target) {

        this.punchTicks = 0;
        this.punchTarget = target;

        // The cooldown starts when the punch is thrown, not when it lands, so it runs down during
        // the swing as well.
        this.punchCooldown = Config.CHARGER_PUNCH_COOLDOWN.get();

        this.m_21573_().m_26573_();

        this.triggerAnim(CONTROLLER_MAIN, TRIGGER_PUNCH);
    }

    private void tickPunch() {

        this.holdStill();

        LivingEntity target = this.punchTarget;

        // Turn toward the target while it is still alive.
        if (target != null && target.m_6084_()) {

            float yaw = Mth.m_14177_(Mth.m_14148_(this.m_146908_(), this.yawTo(target), PUNCH_TURN_RATE));

            this.m_146922_(yaw);
            this.m_5618_(yaw);

            this.m_21563_().m_24960_(target, 30, 30);
        }

        this.punchTicks++;

        // Damage is dealt exactly once, on the tick punchTicks first reaches PUNCH_HIT_TICK.
        if (this.punchTicks == PUNCH_HIT_TICK) {
            this.landPunch(target);
        }

        if (this.punchTicks >= PUNCH_TICKS) {
            this.punchTicks = -1;
            this.punchTarget = null;
        }
    }

    /** Whether a punch would reach the target right now: close, level enough and within his arc. */
    public boolean canPunchLand(LivingEntity target) {

        if (!target.m_6084_() || target.m_9236_() != this.m_9236_()) {
            return false;
        }

        if (target.m_20182_().m_82546_(this.m_20182_()).m_165924_() > PUNCH_REACH) {
            return false;
        }

        // The vertical limit of 2 blocks matches the 2-block vertical growth of the search box in
        // landPunch.
        if (Math.abs(target.m_20186_() - this.m_20186_()) > 2) {
            return false;
        }

        return Mth.m_14145_(this.yawTo(target), this.m_146908_()) <= PUNCH_ARC_DEGREES;
    }

    /** Hits everyone his punch can reach, and plays the punch sound if anyone was hurt. */
    private void landPunch(@Nullable LivingEntity target) {

        List<LivingEntity> reached = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82377_(PUNCH_REACH, 2, PUNCH_REACH),
                e -> e != this && BileEffect.isValidVictim(e) && this.canPunchLand(e));

        LivingEntity hurtMob = null;

        for (LivingEntity hit : reached) {

            if (!hit.m_6469_(this.m_269291_().m_269333_(this),
                    Config.CHARGER_PUNCH_DAMAGE.get().floatValue())) {
                continue;
            }

            // Knockback points from him to the hit entity, because the direction arguments are the
            // reverse of the push.
            hit.m_147240_(Config.CHARGER_PUNCH_KNOCKBACK.get(), this.m_20185_() - hit.m_20185_(), this.m_20189_() - hit.m_20189_());

            this.slow(hit);

            if (hit instanceof ServerPlayer) {
                hit.f_19864_ = true;
            }

            this.m_19970_(this, hit);

            // The first entity hurt is remembered, but the punch target replaces it if it was also
            // hurt. That entity is recorded as his last hurt mob.
            if (hurtMob == null || hit == target) {
                hurtMob = hit;
            }
        }

        if (hurtMob != null) {
            this.m_21335_(hurtMob);
            this.m_5496_(ModSounds.CHARGER_PUNCH.get(), 1.2F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        }
    }

    //endregion

    private float yawTo(Entity target) {

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();

        // Converts atan2 from radians to degrees and subtracts 90 so yaw 0 points along +Z, the
        // same convention facingVector and holdBase use.
        return (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90;
    }

    private void turnToward(LivingEntity target, float rate) {

        this.setFacing(Mth.m_14177_(Mth.m_14148_(this.getFacing(), this.yawTo(target), rate)));
        this.m_21563_().m_24960_(target, 30, 30);
    }

    private Vec3 facingVector() {

        double yawRadians = Math.toRadians(this.getFacing());

        // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0), the usual Minecraft mapping from yaw
        // to a horizontal direction.
        return new Vec3(-Math.sin(yawRadians), 0, Math.cos(yawRadians));
    }

    private void faceFacing() {

        float yaw = this.getFacing();

        this.m_146922_(yaw);
        this.m_5618_(yaw);
        // Setting the previous yaw too stops clients from blending the turn, so his facing snaps
        // instead of spinning.
        this.f_19859_ = yaw;
    }

    //region being committed

    private boolean isBusy() {

        return this.getChargerState() != ChargerState.NORMAL;
    }

    /** Nothing knocks or pushes him about while he is in the middle of a charge. */
    @Override
    public void m_147240_(double strength, double x, double z) {

        // Knockback, entity pushing and added velocity are ignored outside NORMAL, so only his own
        // routines move him while busy.
        if (!this.isBusy()) {
            super.m_147240_(strength, x, z);
        }
    }

    @Override
    public boolean m_6094_() {

        return !this.isBusy() && super.m_6094_();
    }

    @Override
    public void m_5997_(double x, double y, double z) {

        if (!this.isBusy()) {
            super.m_5997_(x, y, z);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {

        boolean wasDead = this.f_20890_;

        super.m_6667_(source);

        // Runs once, on the tick he first dies, and only on the server, which is where victim and
        // state are owned.
        if (!wasDead && this.f_20890_ && !this.m_9236_().f_46443_) {
            this.endEverything();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {

        // Only removals that destroy the entity release the victim. Other removals keep the
        // passenger with him.
        if (!this.m_9236_().f_46443_ && reason.m_146965_()) {
            this.endEverything();
        }

        super.m_142687_(reason);
    }

    /**
     * Lets go of any victim and stands down from any routine. Shared with death
     * and removal so none of those paths can leave a passenger behind.
     */
    private void endEverything() {

        this.releaseVictim(Release.DROP);

        this.punchTicks = -1;
        this.punchTarget = null;
        this.chargeTarget = null;

        if (this.getChargerState() != ChargerState.NORMAL) {
            this.setChargerState(ChargerState.NORMAL);
        }
    }

    /** Burns in daylight if configured, and checks each charge step once he has moved. */
    @Override
    public void m_8107_() {

        UndeadTraits.burnInDaylight(this,
                !this.m_9236_().f_46443_ && Config.CHARGER_BURNS_IN_DAYLIGHT.get(), this.m_21527_());

        super.m_8107_();

        // The step check runs after super has moved him, so afterChargeMove sees where the planned
        // velocity really took him.
        if (!this.m_9236_().f_46443_ && this.m_6084_() && this.getChargerState() == ChargerState.CHARGING) {
            this.afterChargeMove();
        }
    }

    /**
     * While busy his body keeps to his facing, and a carried player is kept from
     * sneaking.
     */
    @Override
    public void m_8119_() {

        super.m_8119_();

        if (this.m_6084_() && this.getChargerState() != ChargerState.NORMAL) {
            float yaw = this.getFacing();
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
        }

        if (!this.m_9236_().f_46443_ && this.victim instanceof Player player && player.m_20202_() == this) {
            // Sneaking would make a player dismount, so it is cleared every tick while he carries
            // them.
            player.m_20260_(false);
        }
    }

    //endregion

    //region mechanics

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {

        return this.getChargerState() == ChargerState.NORMAL ? ModSounds.CHARGER_AMBIENT.get() : null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {

        return ModSounds.CHARGER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {

        return ModSounds.CHARGER_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {

        this.m_5496_(SoundEvents.f_12614_, 0.4F, 1.1F);
    }

    //endregion

    //region persistence

    @Override
    public void m_7380_(CompoundTag nbt) {

        super.m_7380_(nbt);

        nbt.m_128405_("ChargeCooldown", this.chargeCooldown);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {

        super.m_7378_(nbt);

        // A missing tag reads as 0, so an older save simply has no cooldown.
        this.chargeCooldown = nbt.m_128451_("ChargeCooldown");

        // Nothing in progress survives a reload.
        this.punchTicks = -1;
        this.punchTarget = null;
        this.chargeTarget = null;

        this.victim = null;
        this.setCarrying(false);

        // The state is written directly, not through setChargerState, because the level may not be
        // fully ready during loading.
        this.f_19804_.m_135381_(DATA_STATE, (byte) ChargerState.NORMAL.ordinal());
    }

    //endregion

    //region geckolib

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // The punch is a triggered animation on the main controller.
        controllers.add(new AnimationController<>(this, CONTROLLER_MAIN, MAIN_TRANSITION_TICKS, this::mainAnimationState)
                .triggerableAnim(TRIGGER_PUNCH, PUNCH)
                .receiveTriggeredAnimations());

        // The arms layer plays over just the arm bones while charging.
        controllers.add(new LayerAnimationController<>(this, CONTROLLER_ARMS, ARMS_TRANSITION_TICKS,
                this::armsAnimationState, ARM_BONES));
    }

    /**
     * Has the controller seen this state since it began, or joined it part way
     * through? A client that only sees it late shouldn't play it from the start.
     */
    private boolean seenFromStart(ChargerState state) {

        int start = this.f_19804_.m_135370_(DATA_STATE_START);

        // The judgement is made again only when the state or its start tick changes, so a state
        // stays played or skipped for its whole length.
        if (state.ordinal() != this.seenState || start != this.seenStart) {

            this.seenState = state.ordinal();
            this.seenStart = start;
            // A client that first sees a state more than four ticks in shows idle instead, rather
            // than starting a held animation partway through.
            this.seenFromStart = this.getStateElapsedTicks() <= LATE_ACTION_TOLERANCE_TICKS;
        }

        return this.seenFromStart;
    }

    /** Plays a main animation with the given transition, remembering it as the last one played. */
    private PlayState play(AnimationState<ChargerEntity> state, RawAnimation animation, int transitionTicks) {

        state.getController().transitionLength(transitionTicks);
        this.lastMain = animation;

        return state.setAndContinue(animation);
    }

    private PlayState playIfSeen(AnimationState<ChargerEntity> state, ChargerState chargerState, RawAnimation animation, int transitionTicks) {

        return this.seenFromStart(chargerState)
                ? this.play(state, animation, transitionTicks)
                : this.play(state, IDLE, MAIN_TRANSITION_TICKS);
    }

    /** Picks the main animation from his state, or from his walking pace when he is normal. */
    private PlayState mainAnimationState(AnimationState<ChargerEntity> state) {

        var controller = state.getController();

        controller.setAnimationSpeed(1);

        if (this.m_21224_()) {

            // While dying, a punch already playing is stopped rather than finished.
            if (controller.isPlayingTriggeredAnimation()) {
                return PlayState.STOP;
            }

            return this.play(state, IDLE, MAIN_TRANSITION_TICKS);
        }

        // Let a triggered punch play out.
        if (controller.isPlayingTriggeredAnimation()) {

            controller.transitionLength(PUNCH_TRANSITION_TICKS);

            return PlayState.CONTINUE;
        }

        ChargerState chargerState = this.getChargerState();

        switch (chargerState) {

            case WINDUP -> {
                return this.playIfSeen(state, chargerState, WINDUP, MAIN_TRANSITION_TICKS);
            }
            case CHARGING -> {

                // The run plays in step with his charge speed.
                controller.setAnimationSpeed(this.getChargeSpeed() / CHARGE_REFERENCE_SPEED);
                // Straight from the windup it snaps in without a blend.
                boolean fromWindup = this.lastMain == WINDUP || this.lastMain == CHARGE;
                return this.play(state, CHARGE, fromWindup ? LAUNCH_TRANSITION_TICKS : MAIN_TRANSITION_TICKS);
            }
            case ENDING -> {
                return this.playIfSeen(state, chargerState, CHARGE_END, CRASH_TRANSITION_TICKS);
            }
            case STUMBLING -> {
                return this.playIfSeen(state, chargerState, STUMBLE, CRASH_TRANSITION_TICKS);
            }
            default -> {
            }
        }

        float swing = state.getLimbSwingAmount();

        // Below a swing of 0.06 he counts as standing, so tiny drift does not start the walk.
        if (swing > 0.06F) {

            // Walk playback follows his pace and is clamped between 0.2 and 2 times speed.
            controller.setAnimationSpeed(Mth.m_14036_(swing / WALK_REFERENCE_SWING, MIN_WALK_PLAYBACK, MAX_WALK_PLAYBACK));

            return this.play(state, WALK, MAIN_TRANSITION_TICKS);
        }

        return this.play(state, IDLE, MAIN_TRANSITION_TICKS);
    }

    /** Braces or cradles his arms while charging. */
    private PlayState armsAnimationState(AnimationState<ChargerEntity> state) {

        if (this.m_21224_() || this.getChargerState() != ChargerState.CHARGING) {

            this.armsActive = false;

            return PlayState.STOP;
        }

        // Restart the layer each time a charge begins.
        if (!this.armsActive) {

            this.armsActive = true;
            // The reset runs once per charge, so each charge starts the arm loop from its first
            // frame.
            state.getController().forceAnimationReset();
        }

        return state.setAndContinue(this.isCarrying() ? CARRY : BRACE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    //endregion
}
