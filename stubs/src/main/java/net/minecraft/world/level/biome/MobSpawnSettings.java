// Stand-in for the host's net.minecraft.world.level.biome.MobSpawnSettings, written from the mod's calls.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

// The natural spawns of a biome: per mob category, a list of weighted spawner entries.
public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners;

    private MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        Map<MobCategory, List<SpawnerData>> copy = new LinkedHashMap<>();
        spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
        this.spawners = Collections.unmodifiableMap(copy);
    }

    public static MobSpawnSettings empty() {
        return new MobSpawnSettings(Map.of());
    }

    /**
     * A plain list here; Minecraft returns a WeightedRandomList of the entries.
     */
    public List<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    // Every category that has entries, in the order they were first added.
    public Map<MobCategory, List<SpawnerData>> getAllMobs() {
        return spawners;
    }

    public static class Builder {
        private final Map<MobCategory, List<SpawnerData>> spawners = new LinkedHashMap<>();

        public Builder() {
        }

        // Starts from a biome's current spawns, so a modifier adds to them.
        public Builder(MobSpawnSettings from) {
            from.spawners.forEach((category, list) -> spawners.put(category, new ArrayList<>(list)));
        }

        public Builder m_48376_(MobCategory category, SpawnerData data) { // addSpawn
            spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
            return this;
        }

        public MobSpawnSettings build() {
            return new MobSpawnSettings(spawners);
        }
    }

    // One entry: the entity, its weight among the category's entries, and the group size range.
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        @Override
        public String toString() {
            return type + "*(" + minCount + "-" + maxCount + "):" + weight;
        }
    }
}
