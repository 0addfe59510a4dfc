// Stand-in for the host's net.minecraft.world.Difficulty, written from the mod's calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
