// Stand-in for the host's net.minecraft.resources.ResourceLocation, written from the mod's calls.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public int compareTo(ResourceLocation o) {
        return 0;
    }
}
