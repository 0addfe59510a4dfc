// Stand-in for the host's net.minecraft.world.item.Items, written from the mod's calls.
package net.minecraft.world.item;

public class Items {
}
