// Stand-in for the host's net.minecraft.world.entity.EquipmentSlot, written from the mod's calls.
package net.minecraft.world.entity;

// The hands and the four armour slots.
public enum EquipmentSlot {
    /**
     * These are bare constants here, while the real enum also carries each slot's type, index and
     * name.
     */
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
