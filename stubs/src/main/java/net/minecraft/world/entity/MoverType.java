// Stand-in for the host's net.minecraft.world.entity.MoverType, written from the mod's calls.
package net.minecraft.world.entity;

// What is moving an entity: itself (walking, flying) or something else.
public enum MoverType {
    /**
     * Minecraft adds SHULKER_BOX and SHULKER.
     */
    SELF,
    PLAYER,
    PISTON
}
