/*
 * Registers eight particle types in the undeadparty namespace. Seven are parameterless
 * SimpleParticleType entries for bile and acid effects, and the eighth, dazed_stars, carries
 * DazedStarsOptions with each particle. The boolean constructor argument is false for all seven
 * simple types and true for dazed_stars.
 */
package net.bridavik.undeadparty.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bridavik.undeadparty.particle.DazedStarsOptions;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "undeadparty");

    public static final RegistryObject<SimpleParticleType> BILE =
        PARTICLE_TYPES.register("bile", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BILE_SPLASH =
        PARTICLE_TYPES.register("bile_splash", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BILE_DRIP =
        PARTICLE_TYPES.register("bile_drip", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> ACID_DRIP =
        PARTICLE_TYPES.register("acid_drip", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> ACID_SPLASH =
        PARTICLE_TYPES.register("acid_splash", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> ACID_BUBBLE =
        PARTICLE_TYPES.register("acid_bubble", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> ACID_STEAM =
        PARTICLE_TYPES.register("acid_steam", () -> new SimpleParticleType(false));

    /**
     * ParticleType needs m_7652_ supplied, so an anonymous subclass returns
     * DazedStarsOptions.CODEC, while DESERIALIZER covers the command string and network forms.
     * DazedStarsOptions.m_6012_ points back to this entry, so the options and the type refer to
     * each other through DAZED_STARS.get().
     */
    public static final RegistryObject<ParticleType<DazedStarsOptions>> DAZED_STARS =
        PARTICLE_TYPES.register("dazed_stars", () -> new ParticleType<DazedStarsOptions>(true, DazedStarsOptions.DESERIALIZER) {
            @Override
            public Codec<DazedStarsOptions> m_7652_() {
                return DazedStarsOptions.CODEC;
            }
        });

    private ModParticles() {
    }
}
