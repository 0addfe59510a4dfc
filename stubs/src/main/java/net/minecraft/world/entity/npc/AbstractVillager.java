// Stand-in for the host's net.minecraft.world.entity.npc.AbstractVillager, written from the mod's calls.
package net.minecraft.world.entity.npc;

public abstract class AbstractVillager extends net.minecraft.world.entity.PathfinderMob {
}
