package net.bridavik.undeadparty.entity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

/**
 * Traits shared by the mod's undead monsters.
 */
public final class UndeadTraits {
    /** Burns {@code mob} in daylight: a worn helmet protects it but may take damage and break;
     *  without a helmet the mob is set on fire for 8 seconds. */
    public static void burnInDaylight(Mob mob, boolean enabled, boolean sunBurnsTick) {
        if (!enabled || !mob.m_6084_() || !sunBurnsTick) return;

        ItemStack helmet = mob.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_()) {
            if (helmet.m_41763_()) {
                // Each burning tick adds 0 or 1 damage, so on average a helmet wears out over
                // about twice its durability in ticks.
                helmet.m_41721_(helmet.m_41773_() + mob.m_217043_().m_188503_(2));
                if (helmet.m_41773_() >= helmet.m_41776_()) {
                    // The break event is fired before the slot is emptied so the breaking item is
                    // still in place for it.
                    mob.m_21166_(EquipmentSlot.HEAD);
                    mob.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                }
            }
            // Any non-empty helmet, even one that takes no damage, fully blocks the burn.
            return;
        }

        mob.m_20254_(8);
    }

    private UndeadTraits() {}
}
