// Stand-in for the host's net.minecraft.world.entity.Mob, written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LocalDifficulty;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * A living entity with a mind: goal and target selectors, navigation, move and look controls,
 * sensing and a target. serverAiStep runs sensing, targets, goals, navigation,
 * customServerAiStep, then the move and look controls; travel then moves it.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_; // goalSelector
    protected final GoalSelector f_21346_; // targetSelector
    protected int f_21364_; // xpReward
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    @Nullable
    private LivingEntity target;
    private boolean noAi;
    private boolean aggressive;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        // Goals only think on the server.
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    protected void m_8099_() { // registerGoals
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    // ----- parts -----------------------------------------------------------------------------

    public GoalSelector getGoalSelector() {
        return f_21345_;
    }

    public GoalSelector getTargetSelector() {
        return f_21346_;
    }

    public LookControl m_21563_() { // getLookControl
        return lookControl;
    }

    public MoveControl m_21566_() { // getMoveControl
        return moveControl;
    }

    public PathNavigation m_21573_() { // getNavigation
        return navigation;
    }

    public Sensing m_21574_() { // getSensing
        return sensing;
    }

    // How far (degrees) the head may turn away from the body.
    public int m_8085_() { // getMaxHeadYRot
        return 40;
    }

    @Override
    protected float headTurnLimit() {
        return m_8085_();
    }

    // ----- target and flags ------------------------------------------------------------------

    @Nullable
    public LivingEntity m_5448_() { // getTarget
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) { // setTarget
        this.target = target;
    }

    public final void setTarget(@Nullable LivingEntity target) {
        m_6710_(target);
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public int getExperienceReward() {
        return f_21364_;
    }

    // ----- ticking ---------------------------------------------------------------------------

    @Override
    public void baseTick() {
        super.baseTick();
        // Now and then, more likely the longer it has been quiet, the mob makes its ambient sound.
        if (m_6084_() && !m_9236_().f_46443_ && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent ambient = m_7515_();
            if (ambient != null) {
                m_5496_(ambient, getSoundVolume(), getVoicePitch());
            }
        }
    }

    @Override
    protected boolean isImmobile() {
        return super.isImmobile() || noAi;
    }

    // A mob with no AI stays exactly where it is put.
    @Override
    protected boolean canMoveByItself() {
        return !noAi;
    }

    @Override
    protected void serverAiStep() {
        sensing.tick();
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        moveControl.tick();
        lookControl.tick();
    }

    // The mob's own per-tick logic, between navigation and the controls.
    protected void m_8024_() { // customServerAiStep
    }

    // Daylight on the mob: daytime, under open sky, not in water, on the server.
    protected boolean m_21527_() { // isSunBurnTick
        // Minecraft's Mob also makes a random roll weighted by brightness, so it is not true on
        // every daylit tick; this stub has no roll.
        if (m_9236_().f_46443_ || m_20072_() || !m_9236_().isDay()) {
            return false;
        }
        return m_9236_().canSeeSky(BlockPos.m_274446_(m_146892_()));
    }

    // ----- fighting --------------------------------------------------------------------------

    // Hits the target for the mob's attack damage.
    @Override
    public boolean m_7327_(Entity target) { // doHurtTarget
        // Minecraft's Mob also adds enchantment damage, knockback and fire aspect here; this stub
        // uses only the attack damage attribute.
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            m_19970_(this, target);
            m_21335_(target);
        }
        return hurt;
    }

    // ----- spawning --------------------------------------------------------------------------

    // Last touches on a freshly spawned mob; returns the group data for the next of its group.
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, LocalDifficulty difficulty, MobSpawnType spawnType,
                                        @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        // Minecraft's Mob also adds a small random follow-range bonus and may make the mob
        // left-handed; this stub only returns groupData.
        return groupData;
    }

    // ----- sounds ----------------------------------------------------------------------------

    @Nullable
    protected SoundEvent m_7515_() { // getAmbientSound
        return null;
    }

    // ----- saving ----------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128405_("NoAI", noAi ? 1 : 0);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        this.noAi = tag.m_128451_("NoAI") != 0;
    }
}
