// Stand-in for the host's net.minecraft.world.level.material.FluidState, written from the mod's calls.
package net.minecraft.world.level.material;

public class FluidState {
}
