// Stand-in for the host's net.minecraft.world.entity.Pose, written from the mod's calls.
package net.minecraft.world.entity;

// The body posture; sizes and eye heights depend on it.
public enum Pose {
    /**
     * Minecraft has more poses, such as FALL_FLYING.
     */
    STANDING,
    SLEEPING,
    SWIMMING,
    CROUCHING,
    DYING
}
