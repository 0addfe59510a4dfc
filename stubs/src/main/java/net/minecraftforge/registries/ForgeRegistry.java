// Stand-in for the host's net.minecraftforge.registries.ForgeRegistry, written from the mod's calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceLocation;

// A registry: ids to values in registration order, and back by identity.
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Codec<V> codec;

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
        this.codec = Codec.of(json -> {
            if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
                return DataResult.error(() -> "Not a string id for registry " + name + ": " + json);
            }
            String text = json.getAsString();
            ResourceLocation id;
            try {
                id = new ResourceLocation(text);
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a valid id: " + text + " (" + e.getMessage() + ")");
            }
            V value = getValue(id);
            if (value == null) {
                return DataResult.error(() -> "Unknown registry key in " + name + ": " + id);
            }
            return DataResult.success(value);
        });
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Forge freezes its registries once loading ends and refuses later additions; this stub
        // accepts a register call at any time.
        if (value == null) {
            throw new IllegalArgumentException("Null value registered as " + key + " in " + name);
        }
        if (byId.containsKey(key)) {
            throw new IllegalStateException("Duplicate id " + key + " in registry " + name);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + byValue.get(value));
        }
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(V value) {
        return byValue.containsKey(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        // An unknown id gives null here; Forge's registry also follows aliases, and a registry
        // with a default entry, as items has air, returns that default instead.
        return byId.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return java.util.List.copyOf(byId.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public Codec<V> getCodec() {
        return codec;
    }

    // A new game start begins with empty registries.
    public synchronized void clear() {
        byId.clear();
        byValue.clear();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
