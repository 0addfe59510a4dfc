// Stand-in for the host's net.minecraft.world.level.LevelReader, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

// A readable world: blocks, collision and the registries.
public interface LevelReader extends CollisionGetter {
    RegistryAccess m_9598_(); // registryAccess
}
