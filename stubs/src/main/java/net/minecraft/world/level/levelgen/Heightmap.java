// Stand-in for the host's net.minecraft.world.level.levelgen.Heightmap, written from the mod's calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
    }
}
