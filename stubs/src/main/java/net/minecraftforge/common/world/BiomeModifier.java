// Stand-in for the host's net.minecraftforge.common.world.BiomeModifier, written from the mod's calls.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

// A data-driven change to biomes, applied once per biome per phase.
public interface BiomeModifier {
    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

    // The registered codec that decodes this modifier's data file.
    Codec<? extends BiomeModifier> codec();

    // The phases in the order they are applied.
    public enum Phase {
        BEFORE_EVERYTHING,
        ADD,
        REMOVE,
        MODIFY,
        AFTER_EVERYTHING
    }
}
