// Stand-in for the host's net.minecraft.core.MappedRegistry, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** A registry kept in insertion order; register adds a value under its key. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Registering never freezes here, unlike the real MappedRegistry, which throws once frozen and
     * also takes a Lifecycle argument.
     */
    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        if (holders.containsKey(id)) throw new IllegalStateException("Duplicate key in " + key + ": " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        holders.put(id, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        return Optional.ofNullable(holders.get(id));
    }

    @Override
    public String toString() {
        return "Registry[" + key + " (" + holders.size() + " entries)]";
    }
}
