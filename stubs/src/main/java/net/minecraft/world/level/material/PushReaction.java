// Stand-in for the host's net.minecraft.world.level.material.PushReaction, written from the mod's calls.
package net.minecraft.world.level.material;

// How a piston may move a thing: NORMAL for most, IGNORE for what it passes through (the mod's
// acid pool).
public enum PushReaction {
    /**
     * The host also has DESTROY, BLOCK and PUSH_ONLY.
     */
    NORMAL,
    IGNORE
}
