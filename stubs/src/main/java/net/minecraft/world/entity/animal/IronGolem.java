// Stand-in for the host's net.minecraft.world.entity.animal.IronGolem, written from the mod's calls.
package net.minecraft.world.entity.animal;

public class IronGolem extends net.minecraft.world.entity.PathfinderMob {
}
