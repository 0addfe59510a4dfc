// Stand-in for the host's net.minecraft.core.Registry, written from the mod's calls.
package net.minecraft.core;

public interface Registry<T> {
}
