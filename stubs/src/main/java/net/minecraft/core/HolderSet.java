// Stand-in for the host's net.minecraft.core.HolderSet, written from the mod's calls.
package net.minecraft.core;

public interface HolderSet<T> extends Iterable<Holder<T>> {
}
