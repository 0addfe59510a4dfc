// Stand-in for the host's net.minecraft.world.level.ClipContext, written from the mod's calls.
package net.minecraft.world.level;

public class ClipContext {
    public enum Block {
    }
    public enum Fluid {
    }
}
