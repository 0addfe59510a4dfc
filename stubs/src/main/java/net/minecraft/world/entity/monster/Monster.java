// Stand-in for the host's net.minecraft.world.entity.monster.Monster, written from the mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

// A hostile mob: hostile sounds and the monster spawn rule.
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder m_33035_() { // createMonsterAttributes
        return Mob.createMobAttributes().m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.HOSTILE;
    }

    /**
     * The monster spawn rule: never on peaceful, only where it is dark enough (not open sky by
     * day) and on ground with a solid top.
     */
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, // checkMonsterSpawnRules
                                    MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && isDarkEnoughToSpawn(level, pos)
                && checkMobSpawnRules(level, spawnType, pos);
    }

    // Dark unless under open sky by day.
    public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos) {
        // Minecraft compares sky and block light levels with the dimension's limits; this stub
        // only checks open sky by day.
        return !(level instanceof Level world && world.isDay() && world.canSeeSky(pos));
    }

    // Spawners place their mobs anywhere; everything else needs a solid top to stand on.
    public static boolean checkMobSpawnRules(ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos) {
        BlockPos below = pos.below();
        return spawnType == MobSpawnType.SPAWNER || level.m_8055_(below).isFaceSturdy(level, below, Direction.UP);
    }
}
