// Stand-in for the host's net.minecraft.world.level.levelgen.Heightmap, written from the mod's calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    // Which blocks count as the surface for a spawn placement; the mod uses this one.
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
