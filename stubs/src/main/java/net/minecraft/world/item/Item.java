// Stand-in for the host's net.minecraft.world.item.Item, written from the mod's calls.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
