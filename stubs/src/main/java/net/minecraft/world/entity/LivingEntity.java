// Stand-in for the host's net.minecraft.world.entity.LivingEntity, written from the mod's calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Health (synched), attributes from the type's defaults, effects, equipment, damage, death and
 * walking. tick() = baseTick (timers, effects, death) then aiStep: serverAiStep on the server,
 * then travel with the movement input (xxa, yya, zza) at getSpeed().
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    // Built for every living entity whose type supplies them, so they are saved and loaded.
    private static final List<Attribute> COMMON_ATTRIBUTES = List.of(Attributes.f_22276_, Attributes.f_22277_,
            Attributes.f_22278_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22284_);
    /**
     * The swing length is fixed here, while in the real class Haste and Mining Fatigue change it.
     */
    private static final int SWING_DURATION = 6;
    // The damage type tags hurt looks at.
    private static final ResourceLocation BYPASSES_ARMOR = new ResourceLocation("minecraft", "bypasses_armor");
    private static final ResourceLocation IS_EXPLOSION = new ResourceLocation("minecraft", "is_explosion");

    @Nullable
    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected boolean f_20890_; // dead
    public float f_20883_; // yBodyRot
    public float yBodyRotO;
    public float f_20885_; // yHeadRot
    public float yHeadRotO;
    public int hurtTime;
    public int deathTime;
    protected float lastHurt;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    // Movement input for travel: sideways, up, forward.
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        for (Attribute attribute : COMMON_ATTRIBUTES) {
            m_21051_(attribute);
        }
        m_21153_(m_21233_());
        this.f_20883_ = m_146908_();
        this.f_20885_ = m_146908_();
    }

    @Override
    protected void m_8097_() { // defineSynchedData
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    // ----- health ----------------------------------------------------------------------------

    public float getHealth() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) { // setHealth
        f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, m_21233_()));
    }

    public final float m_21233_() { // getMaxHealth
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void heal(float amount) {
        // No Forge LivingHealEvent is posted here, while the real heal posts one that may change
        // or cancel the amount.
        if (getHealth() > 0.0F) {
            m_21153_(getHealth() + amount);
        }
    }

    public boolean m_21224_() { // isDeadOrDying
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean m_6084_() { // isAlive
        return !m_213877_() && getHealth() > 0.0F;
    }

    // ----- attributes ------------------------------------------------------------------------

    // This entity's instance of the attribute, made from its type's defaults; null if the type lacks it.
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null && attributeSupplier != null) {
            instance = attributeSupplier.createInstance(attribute);
            if (instance != null) {
                attributes.put(attribute, instance);
            }
        }
        return instance;
    }

    // The attribute's value; an attribute the type lacks counts at its default.
    public double m_21133_(Attribute attribute) { // getAttributeValue
        AttributeInstance instance = m_21051_(attribute);
        // An attribute the type lacks counts at its default here, while the real class throws
        // IllegalArgumentException.
        return instance != null ? instance.getValue() : attribute.getDefaultValue();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    // ----- effects ---------------------------------------------------------------------------

    // Adds the effect, or merges it into the one already running; true if anything changed.
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) { // addEffect
        // There is no canBeAffected check here as in the real class, so an entity immune to an
        // effect still takes it.
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return current.update(effect);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    public boolean m_21023_(MobEffect effect) { // hasEffect
        return activeEffects.containsKey(effect);
    }

    public final boolean hasEffect(MobEffect effect) {
        return m_21023_(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { // getEffect
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    // Takes the effect off unless a MobEffectEvent.Remove listener keeps it; true if it was removed.
    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance instance = activeEffects.get(effect);
        if (instance == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, instance))) {
            return false;
        }
        activeEffects.remove(effect);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            any |= removeEffect(effect);
        }
        return any;
    }

    // Each effect acts and counts down on the server; run-out ones expire (MobEffectEvent.Expired) and go.
    protected void tickEffects() {
        if (m_9236_().f_46443_) {
            return;
        }
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                activeEffects.remove(instance.m_19544_(), instance);
            }
        }
    }

    // ----- equipment -------------------------------------------------------------------------

    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    // Armor worn in its own slot adds its defense to the armor attribute.
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        equipment.put(slot, stack);
        // Armor counts as soon as the item is set here, while in the real class worn items add
        // armor through attribute modifiers applied during the tick.
        AttributeInstance armor = m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.setAddition(slot, stack.getItem() instanceof ArmorItem item && item.getEquipmentSlot() == slot
                    ? item.getDefense() : 0.0);
        }
    }

    // Tells clients the item in the slot broke (they show its break effect).
    public void m_21166_(EquipmentSlot slot) { // broadcastBreakEvent
        byte event = switch (slot) {
            case MAINHAND -> 47;
            case OFFHAND -> 48;
            case HEAD -> 49;
            case CHEST -> 50;
            case LEGS -> 51;
            case FEET -> 52;
        };
        m_9236_().m_7605_(this, event);
    }

    // ----- rotation --------------------------------------------------------------------------

    @Override
    public float m_6080_() { // getYHeadRot
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) { // setYHeadRot
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) { // setYBodyRot
        this.f_20883_ = yBodyRot;
    }

    @Override
    public void setOldPosAndRot() {
        super.setOldPosAndRot();
        this.yBodyRotO = f_20883_;
        this.yHeadRotO = f_20885_;
    }

    // How far the head may turn from the body before the body follows.
    protected float headTurnLimit() {
        return 75.0F;
    }

    // ----- ticking ---------------------------------------------------------------------------

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        m_8107_();
        // A walking body turns to where the entity faces; a head turned too far drags the body along.
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        if (dx * dx + dz * dz > 0.0025) {
            this.f_20883_ = m_146908_();
        }
        float limit = headTurnLimit();
        float diff = Mth.m_14177_(f_20885_ - f_20883_);
        if (Math.abs(diff) > limit) {
            this.f_20883_ = f_20885_ - Math.signum(diff) * limit;
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        tickEffects();
        if (m_21224_()) {
            tickDeath();
        }
    }

    // Twenty ticks after dying the body is removed.
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    // Thinking (server), then moving by the movement input.
    public void m_8107_() { // aiStep
        updateSwingTime();
        if (isImmobile()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (!m_9236_().f_46443_) {
            serverAiStep();
        }
        if (m_9236_().f_46443_ || !canMoveByItself()) {
            return;
        }
        if (jumping) {
            if (m_20069_() || m_20077_()) {
                m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
            } else if (m_20096_()) {
                // This jumps on every tick the key is held, while the real class waits ten ticks
                // between ground jumps.
                jumpFromGround();
            }
        }
        travel(new Vec3(xxa, yya, zza));
        pushEntities();
    }

    // Crowding: pushable entities overlapping this one are shoved apart from it, a little each tick,
    // through push (which a mob may refuse). Riders and their vehicles don't crowd each other.
    protected void pushEntities() {
        for (Entity other : m_9236_().getEntities(this, m_20191_(), e -> e.m_6094_() && e.m_20202_() != this
                && m_20202_() != e && !e.isNoPhysics() && !isNoPhysics())) {
            double dx = other.m_20185_() - m_20185_();
            double dz = other.m_20189_() - m_20189_();
            double apart = Math.sqrt(dx * dx + dz * dz);
            if (apart < 0.01) {
                continue; // no direction to push in
            }
            // There is no cramming damage here, while the real class hurts entities crowded past
            // the maxEntityCramming rule.
            double k = 0.05 / Math.max(apart, 1.0) / apart;
            other.m_5997_(dx * k, 0.0, dz * k);
            if (m_6094_()) {
                m_5997_(-dx * k, 0.0, -dz * k);
            }
        }
    }

    protected boolean isImmobile() {
        return m_21224_();
    }

    // False for entities frozen in place (a mob with no AI).
    protected boolean canMoveByItself() {
        return true;
    }

    protected void serverAiStep() {
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void jumpFromGround() {
        Vec3 d = m_20184_();
        // The jump power is a fixed 0.42 here, while the real one adds Jump Boost and the block's
        // jump factor, and Forge posts LivingJumpEvent.
        m_20334_(d.f_82479_, 0.42, d.f_82481_);
        this.f_19812_ = true;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * One step of walking: the input pushes along the facing, the entity moves with block
     * collision, then gravity and friction (plain ground friction, the stand-in has no
     * per-block slipperiness; fluids drag and buoy).
     */
    public void travel(Vec3 input) {
        double gravity = isNoGravity() ? 0.0 : 0.08;
        if (m_20069_() || m_20077_()) {
            float drag = m_20069_() ? 0.8F : 0.5F;
            moveRelative(0.02F, input);
            move(MoverType.SELF, m_20184_());
            Vec3 d = m_20184_();
            m_20334_(d.f_82479_ * drag, d.f_82480_ * 0.8 - gravity / 4.0, d.f_82481_ * drag);
            return;
        }
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        // On the ground full input settles at speed blocks a tick: what it adds, friction takes back.
        float push = m_20096_() ? speed * (1.0F - friction) : 0.02F;
        moveRelative(push, input);
        move(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        m_20334_(d.f_82479_ * friction, (d.f_82480_ - gravity) * 0.98, d.f_82481_ * friction);
    }

    // Adds the input, turned by the yaw, times amount to the motion.
    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double sin = Math.sin(Math.toRadians(m_146908_()));
        double cos = Math.cos(Math.toRadians(m_146908_()));
        m_20256_(m_20184_().m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_,
                scaled.f_82481_ * cos + scaled.f_82479_ * sin));
    }

    // ----- swinging --------------------------------------------------------------------------

    public void swing(InteractionHand hand) {
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = hand;
        }
    }

    protected void updateSwingTime() {
        if (swinging) {
            swingTime++;
            if (swingTime >= SWING_DURATION) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
    }

    // ----- damage ----------------------------------------------------------------------------

    /**
     * Takes the hit: within the invulnerable time only the part above the last hit counts; armor
     * reduces it; the one to blame knocks the entity back and is remembered; at zero health it dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // The real hurt first posts Forge's LivingAttackEvent and handles shield blocking and Fire
        // Resistance, and none of that happens here.
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        boolean fresh;
        float dealt;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            dealt = amount - lastHurt;
            fresh = false;
        } else {
            dealt = amount;
            fresh = true;
            this.f_19802_ = 20;
            this.hurtTime = 10;
        }
        this.lastHurt = amount;
        this.lastDamageSource = source;
        actuallyHurt(source, dealt);
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            setLastHurtByMob(living);
            // What HurtByTargetGoal answers.
            HurtByTargetGoal.recordHurt(this, living);
        }
        if (fresh && attacker != null && !source.is(IS_EXPLOSION)) {
            m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        if (fresh) {
            // The new motion is sent to the entity's client.
            this.f_19864_ = true;
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) {
                m_5496_(death, getSoundVolume(), getVoicePitch());
            }
            m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) {
                m_5496_(hurt, getSoundVolume(), getVoicePitch());
            }
        }
        return true;
    }

    // Armor takes its share, unless the damage type bypasses armor.
    protected void actuallyHurt(DamageSource source, float amount) {
        // Only armor points count here, while the real class also counts armor toughness,
        // Resistance, protection enchantments and absorption, and posts LivingHurtEvent and
        // LivingDamageEvent.
        float armor = source.is(BYPASSES_ARMOR) ? 0.0F : (float) m_21133_(Attributes.f_22284_);
        float absorbed = Mth.m_14036_(armor - amount / 2.0F, armor * 0.2F, 20.0F);
        float left = amount * (1.0F - absorbed / 25.0F);
        if (left > 0.0F) {
            m_21153_(getHealth() - left);
        }
    }

    // Pushed away from the pusher: (x, z) points from this entity towards it. Forge's
    // LivingKnockBackEvent may change the push or cancel it.
    public void m_147240_(double strength, double x, double z) { // knockback
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) {
            return;
        }
        // No direction at all: pick one, as a shove from exactly here has none.
        while (x * x + z * z < 1.0E-5) {
            x = (f_19796_.nextDouble() - f_19796_.nextDouble()) * 0.01;
            z = (f_19796_.nextDouble() - f_19796_.nextDouble()) * 0.01;
        }
        this.f_19812_ = true;
        Vec3 d = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(d.f_82479_ / 2.0 - push.f_82479_,
                m_20096_() ? Math.min(0.4, d.f_82480_ / 2.0 + strength) : d.f_82480_,
                d.f_82481_ / 2.0 - push.f_82481_);
    }

    // Falls longer than three blocks hurt, a point per block beyond.
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
        // Jump Boost does not shorten the fall here as it does in the real class, and no
        // LivingFallEvent is posted.
        int damage = Mth.m_14165_((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) {
            return false;
        }
        m_6469_(source, damage);
        return true;
    }

    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || f_20890_) {
            return;
        }
        this.f_20890_ = true;
        // There is no LivingDeathEvent, loot drop or kill credit here, unlike the real die.
        if (!m_9236_().f_46443_) {
            m_9236_().m_7605_(this, (byte) 3);
        }
    }

    // The /kill command: health to nothing and death, whatever protects the entity.
    @Override
    public void kill() {
        if (m_213877_() || f_20890_) {
            return;
        }
        // Health is set directly here, while the real kill deals its damage through hurt.
        this.lastDamageSource = vanillaSource("generic_kill");
        m_21153_(0.0F);
        SoundEvent death = m_5592_();
        if (death != null) {
            m_5496_(death, getSoundVolume(), getVoicePitch());
        }
        m_6667_(lastDamageSource);
    }

    public boolean isDeadFlagSet() {
        return f_20890_;
    }

    // The mob's own hit; a plain living entity has none, it only remembers whom it went for.
    public boolean m_7327_(Entity target) { // doHurtTarget
        m_21335_(target);
        return false;
    }

    public void m_21335_(Entity target) { // setLastHurtMob
        this.lastHurtMob = target;
        this.lastHurtMobTimestamp = f_19797_;
    }

    @Nullable
    public Entity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    // The source of the last hit taken (what the host reports damage by).
    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public void setLastHurtByMob(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    // Whether this entity may go for the target: not a player on peaceful, and a target that can be an enemy.
    public boolean m_6779_(LivingEntity target) { // canAttack
        if (target instanceof Player && m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            return false;
        }
        return target.canBeSeenAsEnemy();
    }

    public final boolean canAttack(LivingEntity target) {
        return m_6779_(target);
    }

    public boolean canBeSeenAsEnemy() {
        return !isInvulnerable() && m_6084_() && !m_5833_();
    }

    // Eye to eye with nothing solid between, within 128 blocks.
    public boolean m_142582_(Entity other) { // hasLineOfSight
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82557_(from) > 128.0 * 128.0) {
            return false;
        }
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    public MobType m_6336_() { // getMobType
        return MobType.UNDEFINED;
    }

    @Override
    public boolean isPickable() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() { // isPushable
        return m_6084_() && !m_5833_();
    }

    // ----- sounds ----------------------------------------------------------------------------

    // The stand-in's sound table has no generic hurt or death sounds; the mod's mobs give their own.
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() { // getDeathSound
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return (f_19796_.nextFloat() - f_19796_.nextFloat()) * 0.2F + 1.0F;
    }

    // ----- riding ----------------------------------------------------------------------------

    // Set down where the vehicle says.
    @Override
    protected void afterDismount(Entity oldVehicle) {
        Vec3 spot = oldVehicle.m_7688_(this);
        m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
    }

    // ----- saving ----------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // The real class saves Health as a float and attributes and effects as lists, so these
        // tags do not match its saves.
        tag.putDouble("Health", getHealth());
        tag.m_128405_("HurtTime", hurtTime);
        tag.m_128405_("DeathTime", deathTime);
        CompoundTag bases = new CompoundTag();
        for (AttributeInstance instance : attributes.values()) {
            bases.putDouble(instance.getAttribute().getName(), instance.getBaseValue());
        }
        tag.put("Attributes", bases);
        CompoundTag effects = new CompoundTag();
        for (MobEffectInstance e : activeEffects.values()) {
            CompoundTag one = new CompoundTag();
            one.m_128405_("Duration", e.m_19557_());
            one.m_128405_("Amplifier", e.getAmplifier());
            one.m_128405_("Ambient", e.isAmbient() ? 1 : 0);
            one.m_128405_("ShowParticles", e.isVisible() ? 1 : 0);
            one.m_128405_("ShowIcon", e.showIcon() ? 1 : 0);
            effects.put(MobEffects.getId(e.m_19544_()), one);
        }
        tag.put("ActiveEffects", effects);
        CompoundTag worn = new CompoundTag();
        equipment.forEach((slot, stack) -> {
            if (!stack.m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.putString("id", Items.getId(stack.getItem()));
                item.m_128405_("Damage", stack.m_41773_());
                worn.put(slot.name(), item);
            }
        });
        tag.put("Equipment", worn);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        CompoundTag bases = tag.getCompound("Attributes");
        for (AttributeInstance instance : attributes.values()) {
            if (bases.m_128441_(instance.getAttribute().getName())) {
                instance.m_22100_(bases.getDouble(instance.getAttribute().getName()));
            }
        }
        if (tag.m_128441_("Health")) {
            m_21153_((float) tag.getDouble("Health"));
        }
        this.hurtTime = tag.m_128451_("HurtTime");
        this.deathTime = tag.m_128451_("DeathTime");
        CompoundTag effects = tag.getCompound("ActiveEffects");
        for (String id : effects.getAllKeys()) {
            CompoundTag one = effects.getCompound(id);
            MobEffect effect = MobEffects.byId(id);
            if (effect != null) {
                activeEffects.put(effect, new MobEffectInstance(effect, one.m_128451_("Duration"), one.m_128451_("Amplifier"),
                        one.m_128451_("Ambient") != 0, one.m_128451_("ShowParticles") != 0, one.m_128451_("ShowIcon") != 0));
            }
        }
        CompoundTag worn = tag.getCompound("Equipment");
        for (String slot : worn.getAllKeys()) {
            ItemStack stack = new ItemStack(Items.byId(worn.getCompound(slot).getString("id")));
            stack.m_41721_(worn.getCompound(slot).m_128451_("Damage"));
            m_8061_(EquipmentSlot.valueOf(slot), stack);
        }
    }
}
