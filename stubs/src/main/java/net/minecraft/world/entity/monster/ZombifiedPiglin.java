// Stand-in for the host's net.minecraft.world.entity.monster.ZombifiedPiglin, written from the mod's calls.
package net.minecraft.world.entity.monster;

public class ZombifiedPiglin extends Zombie {
}
