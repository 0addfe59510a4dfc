// Stand-in for the host's net.minecraft.world.phys.shapes.VoxelShape, written from the mod's calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
