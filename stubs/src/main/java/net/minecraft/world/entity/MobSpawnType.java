// Stand-in for the host's net.minecraft.world.entity.MobSpawnType, written from the mod's calls.
package net.minecraft.world.entity;

// Why a mob is being spawned.
public enum MobSpawnType {
    /**
     * Minecraft has more spawn reasons.
     */
    NATURAL,
    CHUNK_GENERATION,
    SPAWNER,
    REINFORCEMENT,
    MOB_SUMMONED,
    SPAWN_EGG,
    COMMAND,
    EVENT
}
