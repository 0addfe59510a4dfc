// Stand-in for the host's net.minecraft.world.item.ItemStack, written from the mod's calls.
package net.minecraft.world.item;

public class ItemStack {
}
