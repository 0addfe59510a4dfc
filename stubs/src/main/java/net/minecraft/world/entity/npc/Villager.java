// Stand-in for the host's net.minecraft.world.entity.npc.Villager, written from the mod's calls.
package net.minecraft.world.entity.npc;

public class Villager extends AbstractVillager {
}
