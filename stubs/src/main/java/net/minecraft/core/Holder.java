// Stand-in for the host's net.minecraft.core.Holder, written from the mod's calls.
package net.minecraft.core;

public interface Holder<T> {
}
