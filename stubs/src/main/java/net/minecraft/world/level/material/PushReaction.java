// Stand-in for the host's net.minecraft.world.level.material.PushReaction, written from the mod's calls.
package net.minecraft.world.level.material;

public enum PushReaction {
}
