/*
 * Adds spawn entries for the mod's undead mobs to matching biomes, using spawn weights read from
 * the Forge config rather than from the JSON. A JSON entry is decoded by CODEC and then checked by
 * validate, which rejects bad counts and entities with no weight setting. During the ADD phase,
 * modify looks up the current config weight and hands it to addSpawn. addSpawn adds a spawner
 * entry only when the weight is positive and the biome is in the configured set.
 */
package net.bridavik.undeadparty.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;
import net.bridavik.undeadparty.Config;
import net.bridavik.undeadparty.registry.ModBiomeModifiers;
import net.bridavik.undeadparty.registry.ModEntities;

import org.jetbrains.annotations.Nullable;

// adds spawns for the new mobs, using the spawn weights from the ForgeConfigSpec settings

// add below lines to the config list: (you can change 'biomes' to 'player_spawn_friendly' or 'has_structure/woodland_mansion' to easily test spawns)
			/*{
				"type": "undeadparty:add_configured_spawns",
				"biomes": "minecraft:is_overworld",
				"entity": "undeadparty:charger",
				"minCount": 1,
				"maxCount": 1
			},
			{
				"type": "undeadparty:add_configured_spawns",
				"biomes": "minecraft:is_overworld",
				"entity": "undeadparty:boomer",
				"minCount": 1,
				"maxCount": 1
			},
			{
				"type": "undeadparty:add_configured_spawns",
				"biomes": "minecraft:is_overworld",
				"entity": "undeadparty:spitter",
				"minCount": 1,
				"maxCount": 1
			}*/
public record AddConfiguredSpawnsBiomeModifier(HolderSet<Biome> biomes, EntityType<?> entity, int minCount, int maxCount) implements BiomeModifier {
	/**
	 * The four JSON fields build the record, and validate is passed with them, so a JSON entry
	 * that fails its checks yields an error instead of a modifier.
	 */
	public static final Codec<AddConfiguredSpawnsBiomeModifier> CODEC = ExtraCodecs.m_285994_(RecordCodecBuilder.<AddConfiguredSpawnsBiomeModifier>mapCodec(instance ->
			instance.group(
					Biome.f_47432_.fieldOf("biomes").forGetter(AddConfiguredSpawnsBiomeModifier::biomes),
					ForgeRegistries.ENTITY_TYPES.getCodec().fieldOf("entity").forGetter(AddConfiguredSpawnsBiomeModifier::entity),
					ExtraCodecs.f_144629_.fieldOf("minCount").forGetter(AddConfiguredSpawnsBiomeModifier::minCount),
					ExtraCodecs.f_144629_.fieldOf("maxCount").forGetter(AddConfiguredSpawnsBiomeModifier::maxCount))
					.apply(instance, AddConfiguredSpawnsBiomeModifier::new)),
			AddConfiguredSpawnsBiomeModifier::validate).codec();

	/**
	 * Compares by identity against the registered entity instances. Any entity other than these
	 * three gives null.
	 */
	@Nullable
	public static ForgeConfigSpec.IntValue weightSetting(final EntityType<?> entity) {
		if (entity == ModEntities.BOOMER.get())
			return Config.BOOMER_SPAWN_WEIGHT;
		if (entity == ModEntities.SPITTER.get())
			return Config.SPITTER_SPAWN_WEIGHT;
		if (entity == ModEntities.CHARGER.get())
			return Config.CHARGER_SPAWN_WEIGHT;

		return null;
	}

	/**
	 * Example: minCount 2 with maxCount 1 fails, while equal counts pass. Rejecting entities with
	 * no setting here is what lets modify call get() on the lookup without a null check.
	 */
	private static DataResult<AddConfiguredSpawnsBiomeModifier> validate(final AddConfiguredSpawnsBiomeModifier modifier) {
		if (modifier.minCount > modifier.maxCount)
			return DataResult.error(() -> "minCount needs to be smaller or equal to maxCount");

		final ForgeConfigSpec.IntValue weight = weightSetting(modifier.entity);
		if (weight == null)
			return DataResult.error(() -> "no spawnWeight setting for " + ForgeRegistries.ENTITY_TYPES.getKey(modifier.entity));

		return DataResult.success(modifier);
	}

	@Override
	public void modify(final Holder<Biome> biome, final BiomeModifier.Phase phase, final ModifiableBiomeInfo.BiomeInfo.Builder builder) {
		// Other phases do nothing. The weight is read from the config each time modify runs, not
		// stored in the record.
		if (phase == BiomeModifier.Phase.ADD)
			addSpawn(biome, builder, weightSetting(entity).get());
	}

	private void addSpawn(final Holder<Biome> biome, final ModifiableBiomeInfo.BiomeInfo.Builder builder, final int weight) {
		// A configured weight of 0 or less turns the spawn off without removing the JSON entry.
		if (weight > 0 && biomes.m_203333_(biome))
			builder.getMobSpawnSettings().m_48376_(entity.m_20674_(),
					new MobSpawnSettings.SpawnerData(entity, weight, minCount, maxCount));
	}

	/**
	 * Returns the codec registered in ModBiomeModifiers, not the CODEC field directly.
	 */
	@Override
	public Codec<? extends BiomeModifier> codec() {
		return ModBiomeModifiers.ADD_CONFIGURED_SPAWNS.get();
	}
}
