// Stand-in for the host's net.minecraft.world.entity.LivingEntity, written from the mod's calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
