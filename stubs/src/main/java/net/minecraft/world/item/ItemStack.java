// Stand-in for the host's net.minecraft.world.item.ItemStack, written from the mod's calls.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY

    @Nullable
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * No unbreakable flag is checked here, unlike the game, where a stack tagged unbreakable is
     * not damageable.
     */
    public boolean m_41763_() { // isDamageableItem
        return !m_41619_() && item.getMaxDamage() > 0;
    }

    public int m_41773_() { // getDamageValue
        return damage;
    }

    public void m_41721_(int damage) { // setDamageValue
        this.damage = Math.max(0, damage);
    }

    public int m_41776_() { // getMaxDamage
        return m_41619_() ? 0 : item.getMaxDamage();
    }
}
