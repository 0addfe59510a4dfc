/*
 * Mod entry point: the constructor takes the mod event bus from Forge's loading context and hands
 * it to six deferred registers, so their entries are registered when the bus fires. It then
 * registers Config.SPEC as the common config.
 */
package net.bridavik.undeadparty;

import net.bridavik.undeadparty.registry.ModBiomeModifiers;
import net.bridavik.undeadparty.registry.ModEffects;
import net.bridavik.undeadparty.registry.ModEntities;
import net.bridavik.undeadparty.registry.ModItems;
import net.bridavik.undeadparty.registry.ModParticles;
import net.bridavik.undeadparty.registry.ModSounds;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: attaches the deferred registers to the mod bus and registers the config.
 * The event subscriber classes register themselves through their annotation.
 */
@Mod(UndeadParty.MOD_ID)
public final class UndeadParty {
    public static final String MOD_ID = "undeadparty";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public UndeadParty(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModParticles.PARTICLE_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModBiomeModifiers.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        // COMMON configs are loaded on both the client and the server side.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * For example, id("boomer") gives undeadparty:boomer.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
