// Stand-in for the host's net.minecraftforge.registries.IForgeRegistry, written from the mod's calls.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
