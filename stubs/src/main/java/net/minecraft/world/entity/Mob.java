// Stand-in for the host's net.minecraft.world.entity.Mob, written from the mod's calls.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
