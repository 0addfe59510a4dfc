/*
 * Registers the codec for AddConfiguredSpawnsBiomeModifier under the name add_configured_spawns in
 * Forge's biome modifier serializer registry, in the undeadparty namespace, so biome modifier data
 * can name that type.
 */
package net.bridavik.undeadparty.registry;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bridavik.undeadparty.world.AddConfiguredSpawnsBiomeModifier;

public final class ModBiomeModifiers {
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "undeadparty");

    public static final RegistryObject<Codec<AddConfiguredSpawnsBiomeModifier>> ADD_CONFIGURED_SPAWNS =
        BIOME_MODIFIER_SERIALIZERS.register("add_configured_spawns", () -> AddConfiguredSpawnsBiomeModifier.CODEC);

    private ModBiomeModifiers() {
    }
}
