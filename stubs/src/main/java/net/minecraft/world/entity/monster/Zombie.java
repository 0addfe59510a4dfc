// Stand-in for the host's net.minecraft.world.entity.monster.Zombie, written from the mod's calls.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
    public static class ZombieGroupData implements net.minecraft.world.entity.SpawnGroupData {
    }
}
