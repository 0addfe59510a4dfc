// Stand-in for the host's net.minecraftforge.registries.ForgeRegistries, written from the mod's calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
