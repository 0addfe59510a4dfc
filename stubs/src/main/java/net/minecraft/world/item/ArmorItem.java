// Stand-in for the host's net.minecraft.world.item.ArmorItem, written for the console's items.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

// Armor for one slot: worn there, its defense adds to the wearer's armor.
public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
    }

    public EquipmentSlot getEquipmentSlot() {
        return slot;
    }

    public int getDefense() {
        return defense;
    }
}
