// Stand-in for the host's net.minecraft.world.item.Items, written from the mod's calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42583_ = new Item(new Item.Properties()); // ROTTEN_FLESH
}
