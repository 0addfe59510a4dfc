// Stand-in for the host's net.minecraft.world.entity.MobSpawnType, written from the mod's calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
}
