// Stand-in for the host's biome registry (worldgen/biome with its tags), written for the stand-in host.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The stand-in's few biomes: plains, forest and desert (tagged minecraft:is_overworld) and
// nether_wastes (untagged), each starting with no spawns. One registry is current at a time;
// reset() starts a fresh one for a new game, so spawns added by modifiers don't pile up.
public final class BiomeRegistry {
    /**
     * Keeps one shared biome registry, built lazily by get() and swapped for a new one by reset(),
     * with each biome's holder indexed by id and by tag; decodeList turns a biome id, a "#tag" or
     * a JSON array of ids into a holder set through those indexes, and for an array it stops at
     * the first entry that is not a string or not a known biome and returns that error instead of
     * a partial set.
     */
    public static final ResourceKey<Registry<Biome>> KEY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "worldgen/biome"));
    public static final ResourceLocation IS_OVERWORLD = new ResourceLocation("minecraft", "is_overworld");

    private static BiomeRegistry current;

    private final MappedRegistry<Biome> registry = new MappedRegistry<>(KEY);
    private final Map<ResourceLocation, Holder.Reference<Biome>> byId = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Holder<Biome>>> tags = new LinkedHashMap<>();

    private BiomeRegistry() {
        add("plains", IS_OVERWORLD);
        add("forest", IS_OVERWORLD);
        add("desert", IS_OVERWORLD);
        add("nether_wastes");
    }

    private void add(String path, ResourceLocation... tagged) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        Holder.Reference<Biome> holder = registry.register(ResourceKey.m_135785_(KEY, id), new Biome(MobSpawnSettings.empty()));
        byId.put(id, holder);
        for (ResourceLocation tag : tagged) {
            tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(holder);
        }
    }

    public static synchronized BiomeRegistry get() {
        if (current == null) {
            current = new BiomeRegistry();
        }
        return current;
    }

    public static synchronized BiomeRegistry reset() {
        current = new BiomeRegistry();
        return current;
    }

    public Registry<Biome> registry() {
        return registry;
    }

    public Optional<Holder.Reference<Biome>> get(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    // Every biome, in registration order.
    public List<Holder.Reference<Biome>> all() {
        return List.copyOf(byId.values());
    }

    public Optional<HolderSet.Named<Biome>> tag(ResourceLocation tag) {
        List<Holder<Biome>> members = tags.get(tag);
        return members == null ? Optional.empty() : Optional.of(HolderSet.named(tag, members));
    }

    // A biome id, a "#tag", or a list of biome ids.
    public DataResult<HolderSet<Biome>> decodeList(JsonElement json) {
        if (json instanceof JsonPrimitive p && p.isString()) {
            String text = p.getAsString();
            if (text.startsWith("#")) {
                return parseId(text.substring(1)).flatMap(tag -> tag(tag)
                        .<DataResult<HolderSet<Biome>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Missing tag: " + tag + " in " + KEY.location())));
            }
            return biome(text).map(holder -> HolderSet.direct(holder));
        }
        if (json instanceof JsonArray array) {
            List<Holder<Biome>> holders = new ArrayList<>();
            for (JsonElement element : array) {
                if (!(element instanceof JsonPrimitive p && p.isString())) {
                    return DataResult.error(() -> "Not a biome id: " + element);
                }
                DataResult<Holder<Biome>> one = biome(p.getAsString());
                if (one.result().isEmpty()) {
                    return DataResult.error(() -> one.errorMessage().orElse("Unknown biome"));
                }
                holders.add(one.result().get());
            }
            return DataResult.success(HolderSet.direct(holders));
        }
        return DataResult.error(() -> "Not a biome id, #tag or list of biome ids: " + json);
    }

    private DataResult<Holder<Biome>> biome(String text) {
        return parseId(text).flatMap(id -> {
            Holder<Biome> holder = byId.get(id);
            return holder != null ? DataResult.success(holder)
                    : DataResult.error(() -> "Unknown registry key in " + KEY.location() + ": " + id);
        });
    }

    private static DataResult<ResourceLocation> parseId(String text) {
        try {
            return DataResult.success(new ResourceLocation(text));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }
}
