// Stand-in for the host's net.minecraftforge.registries.DeferredRegister, written from the mod's calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
