// Stand-in for the host's net.minecraft.world.item.SpawnEggItem, written from the mod's calls.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
}
