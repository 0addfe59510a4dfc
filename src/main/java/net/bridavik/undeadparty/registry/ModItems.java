/*
 * Registers spawn eggs for the three monster types. Each egg is a ForgeSpawnEggItem with two
 * packed RGB colours and default item properties.
 */
package net.bridavik.undeadparty.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "undeadparty");

    public static final RegistryObject<Item> BOOMER_SPAWN_EGG = ITEMS.register("boomer_spawn_egg", () ->
        new ForgeSpawnEggItem(ModEntities.BOOMER, 0xA8908A, 0xA3BA2E, new Item.Properties()));

    public static final RegistryObject<Item> SPITTER_SPAWN_EGG = ITEMS.register("spitter_spawn_egg", () ->
        new ForgeSpawnEggItem(ModEntities.SPITTER, 0x8B7D74, 0x9BEA2A, new Item.Properties()));

    public static final RegistryObject<Item> CHARGER_SPAWN_EGG = ITEMS.register("charger_spawn_egg", () ->
        new ForgeSpawnEggItem(ModEntities.CHARGER, 0x85776E, 0x25384D, new Item.Properties()));

    private ModItems() {
    }
}
