// Stand-in for the host's net.minecraft.network.syncher.EntityDataSerializer, written from the mod's calls.
package net.minecraft.network.syncher;

/** One kind of synched value; copy keeps a mutable value (a compound tag) from being shared. */
public interface EntityDataSerializer<T> {
    T copy(T value);
}
