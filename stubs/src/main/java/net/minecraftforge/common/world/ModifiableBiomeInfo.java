// Stand-in for the host's net.minecraftforge.common.world.ModifiableBiomeInfo, written from the mod's calls.
package net.minecraftforge.common.world;

public class ModifiableBiomeInfo {
    public static class BiomeInfo {
        public static class Builder {
        }
    }
}
