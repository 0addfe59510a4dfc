// Stand-in for the host's net.minecraft.world.entity.PathfinderMob, written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

// A mob that walks to places (the goals that stroll, chase and flee take one).
public abstract class PathfinderMob extends Mob {
    /**
     * Minecraft's class adds more; this adds nothing.
     */
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
