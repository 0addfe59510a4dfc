// Stand-in for the host's net.minecraft.world.entity.EntityType, written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

// A kind of entity: how to make one, its size, its spawn category and how it is tracked and saved.
public class EntityType<T extends Entity> {
    public static final EntityType<IronGolem> IRON_GOLEM = Builder.m_20704_(IronGolem::new, MobCategory.MISC)
            .m_20699_(1.4F, 2.7F).m_20702_(10).m_20712_("minecraft:iron_golem");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2).m_20716_().m_20712_("minecraft:player");
    public static final EntityType<Villager> VILLAGER = Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC)
            .m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("minecraft:villager");
    public static final EntityType<Zombie> ZOMBIE = Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("minecraft:zombie");
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = Builder.<ZombifiedPiglin>m_20704_(ZombifiedPiglin::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20702_(8).m_20719_().m_20712_("minecraft:zombified_piglin");

    static {
        // The vanilla living types' attributes, as the host's defaults table has them from the start.
        DefaultAttributes.put(IRON_GOLEM, IronGolem.createAttributes().m_22265_());
        // Unlike Minecraft, where DefaultAttributes builds its own table of default attributes
        // from these types, this stub has EntityType fill that table in its static block when the
        // class loads.
        DefaultAttributes.put(PLAYER, Player.createAttributes().m_22265_());
        DefaultAttributes.put(VILLAGER, Villager.createAttributes().m_22265_());
        DefaultAttributes.put(ZOMBIE, Zombie.createAttributes().m_22265_());
        DefaultAttributes.put(ZOMBIFIED_PIGLIN, ZombifiedPiglin.createAttributes().m_22265_());
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final boolean serialize;
    private final boolean summon;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      boolean serialize, boolean summon, int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.serialize = serialize;
        this.summon = summon;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
    }

    // A new entity of this type in the level, through the factory; null for types that cannot be made so (players).
    @Nullable
    public T m_20615_(Level level) { // create
        return factory.create(this, level);
    }

    @Nullable
    public final T create(Level level) {
        return m_20615_(level);
    }

    public MobCategory m_20674_() { // getCategory
        return category;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public float getWidth() {
        return dimensions.width;
    }

    public float getHeight() {
        return dimensions.height;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    // False for types built with noSave: they are left out when the world is saved.
    public boolean canSerialize() {
        return serialize;
    }

    public boolean canSummon() {
        return summon;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    // The name given to build.
    @Override
    public String toString() {
        return name;
    }

    // Collects the settings of a type, then build makes it.
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private boolean serialize = true;
        private boolean summon = true;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        // A type that is never made through its factory (players join, they are not summoned).
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            // This stub's createNothing also turns summoning off, whereas in Minecraft it only
            // gives a factory that returns null, and a type such as the player calls noSummon
            // itself.
            return new Builder<T>((type, level) -> null, category).noSummon();
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) { // clientTrackingRange
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) { // updateInterval
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> m_20716_() { // noSave
            this.serialize = false;
            return this;
        }

        public Builder<T> noSummon() {
            this.summon = false;
            return this;
        }

        public Builder<T> m_20719_() { // fireImmune
            this.fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String name) { // build
            return new EntityType<>(factory, category, dimensions, fireImmune, serialize, summon,
                    clientTrackingRange, updateInterval, name);
        }
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
