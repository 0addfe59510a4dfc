// Stand-in for the host's net.minecraft.world.level.block.RenderShape, written from the mod's calls.
package net.minecraft.world.level.block;

// INVISIBLE: nothing drawn as a block model (air, fluids); MODEL: a plain block model.
public enum RenderShape {
    INVISIBLE,
    MODEL
}
