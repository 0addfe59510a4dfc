// Stand-in for the host's net.minecraftforge.common.world.BiomeModifier, written from the mod's calls.
package net.minecraftforge.common.world;

public interface BiomeModifier {
    public enum Phase {
    }
}
