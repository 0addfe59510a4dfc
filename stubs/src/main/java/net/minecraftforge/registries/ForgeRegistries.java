// Stand-in for the host's net.minecraftforge.registries.ForgeRegistries, written from the mod's calls.
package net.minecraftforge.registries;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.world.BiomeModifier;

public final class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(new ResourceLocation("minecraft", "sound_event"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(new ResourceLocation("minecraft", "particle_type"));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(new ResourceLocation("minecraft", "mob_effect"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(new ResourceLocation("minecraft", "entity_type"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft", "item"));
    // Forge's own data-driven registry; its DeferredRegisters name it by Keys.BIOME_MODIFIER_SERIALIZERS.
    public static final IForgeRegistry<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            new ForgeRegistry<>(new ResourceLocation("forge", "biome_modifier_serializers"));

    private ForgeRegistries() {
    }

    // Every registry the host fills, in the order their RegisterEvents fire.
    public static List<IForgeRegistry<?>> all() {
        return List.of(SOUND_EVENTS, PARTICLE_TYPES, MOB_EFFECTS, ENTITY_TYPES, ITEMS, BIOME_MODIFIER_SERIALIZERS);
    }

    /**
     * Only these six registries exist here, while Forge's ForgeRegistries also holds blocks and
     * many more, so this gives null for any other name.
     */
    public static IForgeRegistry<?> byName(ResourceLocation name) {
        for (IForgeRegistry<?> registry : all()) {
            if (registry.getRegistryName().equals(name)) {
                return registry;
            }
        }
        return null;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "biome_modifier_serializers"));

        private Keys() {
        }
    }
}
