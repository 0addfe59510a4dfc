// Stand-in for the host's net.minecraft.world.level.biome.Biome, written from the mod's calls.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderSet;

// A biome holds only what the mod touches: its natural spawns.
public class Biome {
    // A biome id, a "#tag" or a list of biome ids, looked up in the host's biome registry.
    public static final Codec<HolderSet<Biome>> f_47432_ = Codec.of(json -> BiomeRegistry.get().decodeList(json)); // LIST_CODEC

    private MobSpawnSettings mobSettings;

    public Biome(MobSpawnSettings mobSettings) {
        this.mobSettings = mobSettings;
    }

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }

    // The host puts back the spawns its biome modifiers built.
    public void setMobSettings(MobSpawnSettings mobSettings) {
        this.mobSettings = mobSettings;
    }
}
