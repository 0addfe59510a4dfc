// Stand-in for the host's net.minecraft.world.level.LevelAccessor, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

// A world that can be read and written, with its entities.
public interface LevelAccessor extends LevelReader, EntityGetter, LevelWriter {
    Difficulty m_46791_(); // getDifficulty
}
