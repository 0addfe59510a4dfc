// Stand-in for the host's net.minecraft.world.item.Item, written from the mod's calls.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    // 0 for items that don't wear out.
    public int getMaxDamage() {
        return maxDamage;
    }

    public static class Properties {
        private int maxDamage;

        public Properties() {
        }

        // Gives the item a durability, making its stacks damageable (armour, tools).
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
