// Stand-in for the host's net.minecraft.world.item.Items, written from the mod's calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import org.jetbrains.annotations.Nullable;

// The stand-in's items; the ones the console can put on are looked up by id.
public class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item f_42583_ = new Item(new Item.Properties()); // ROTTEN_FLESH
    public static final Item LEATHER_HELMET = register("minecraft:leather_helmet",
            new ArmorItem(EquipmentSlot.HEAD, 1, new Item.Properties().durability(55)));
    /**
     * No durability here, so it never wears, unlike the game's iron chestplate.
     */
    public static final Item IRON_CHESTPLATE = register("minecraft:iron_chestplate",
            new ArmorItem(EquipmentSlot.CHEST, 6, new Item.Properties()));
    // Worn on the head, it takes no damage and gives no armor.
    public static final Item CARVED_PUMPKIN = register("minecraft:carved_pumpkin", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        BY_ID.put(id, item);
        return item;
    }

    // The item with this id ("leather_helmet" means "minecraft:leather_helmet"), or null.
    @Nullable
    public static Item byId(String id) {
        return BY_ID.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
    }

    public static String getId(Item item) {
        for (Map.Entry<String, Item> e : BY_ID.entrySet()) {
            if (e.getValue() == item) {
                return e.getKey();
            }
        }
        return String.valueOf(item);
    }
}
