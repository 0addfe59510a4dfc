// Stand-in for the host's net.minecraft.world.entity.monster.Zombie, written from the mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LocalDifficulty;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

// The undead walker: chases players, villagers and golems and hits them; burns in daylight bareheaded.
public class Zombie extends Monster {
    // Group data of a zombie spawn: whether this one is a baby, whether it may ride something.
    public static class ZombieGroupData implements SpawnGroupData {
        public final boolean isBaby;
        public final boolean canSpawnJockey;

        public ZombieGroupData(boolean isBaby, boolean canSpawnJockey) {
            this.isBaby = isBaby;
            this.canSpawnJockey = canSpawnJockey;
        }
    }

    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public Zombie(Level level) {
        this(EntityType.ZOMBIE, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    protected void m_8099_() { // registerGoals
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        addBehaviourGoals();
    }

    // Attacking and whom to attack; the zombified piglin only fights back.
    protected void addBehaviourGoals() {
        // Unlike the game's zombie, which attacks through its own subclass of this goal, walks
        // through villages and has its HurtByTargetGoal alert zombified piglins, this stub adds
        // only these goals.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        // The game's zombie also goes after baby turtles on land and turtle eggs.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public MobType m_6336_() { // getMobType
        return MobType.f_21641_;
    }

    // ----- daylight ---------------------------------------------------------------------------

    protected boolean isSunSensitive() {
        return true;
    }

    // In daylight a helmet wears down instead; bareheaded the zombie catches fire.
    @Override
    public void m_8107_() { // aiStep
        if (m_6084_() && isSunSensitive() && m_21527_()) {
            ItemStack helmet = m_6844_(EquipmentSlot.HEAD);
            if (helmet.m_41619_()) {
                m_20254_(8);
            } else if (helmet.m_41763_()) {
                helmet.m_41721_(helmet.m_41773_() + f_19796_.m_188503_(2));
                if (helmet.m_41773_() >= helmet.m_41776_()) {
                    m_21166_(EquipmentSlot.HEAD);
                    m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                }
            }
        }
        super.m_8107_();
    }

    // ----- baby -------------------------------------------------------------------------------

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
        // The game's setBaby also gives a baby a movement speed boost on the server; this stub
        // only resizes it.
        m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        EntityDimensions adult = super.m_6972_(pose);
        return baby ? adult.scale(0.5F) : adult;
    }

    // ----- spawning ---------------------------------------------------------------------------

    // One in twenty of a fresh group is a baby, unless the group data says otherwise.
    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, LocalDifficulty difficulty, MobSpawnType spawnType,
                                        @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        groupData = super.finalizeSpawn(level, difficulty, spawnType, groupData, tag);
        if (groupData == null) {
            // The game's zombie also rolls loot pickup, door breaking, chicken jockeys and
            // equipment while spawning; this stub only decides whether it is a baby.
            groupData = new ZombieGroupData(f_19796_.nextFloat() < 0.05F, true);
        }
        if (groupData instanceof ZombieGroupData zombieData && zombieData.isBaby) {
            setBaby(true);
        }
        return groupData;
    }

    // ----- sounds -----------------------------------------------------------------------------

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) { // playStepSound
        m_5496_(SoundEvents.f_12614_, 0.15F, 1.0F);
    }

    // ----- saving -----------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        // The game's zombie also saves its door-breaking and underwater conversion state.
        tag.m_128405_("IsBaby", baby ? 1 : 0);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        setBaby(tag.m_128451_("IsBaby") != 0);
    }
}
