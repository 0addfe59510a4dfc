// Stand-in for the host's net.minecraft.world.entity.player.Player, written from the mod's calls.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
}
