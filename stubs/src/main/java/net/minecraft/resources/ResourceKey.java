// Stand-in for the host's net.minecraft.resources.ResourceKey, written from the mod's calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
