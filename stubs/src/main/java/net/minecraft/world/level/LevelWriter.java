// Stand-in for the host's net.minecraft.world.level.LevelWriter, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface LevelWriter {
    boolean m_7967_(Entity entity); // addFreshEntity

    default boolean addFreshEntity(Entity entity) {
        return m_7967_(entity);
    }
}
