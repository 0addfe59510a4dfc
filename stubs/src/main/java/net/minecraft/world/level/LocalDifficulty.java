// Stand-in for the host's net.minecraft.world.DifficultyInstance (kept in this package), written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

// The difficulty at one spot, as getCurrentDifficultyAt reports it to finalizeSpawn: the level's
// difficulty, where and when it was asked.
public record LocalDifficulty(Difficulty difficulty, BlockPos pos, long dayTime) {
    public Difficulty getDifficulty() {
        return difficulty;
    }
}
