// Stand-in for the host's net.minecraft.core.Position, written from the mod's calls.
package net.minecraft.core;

/** A point in the world (Vec3 is one); BlockPos.containing takes any. */
public interface Position {
    double x();

    double y();

    double z();
}
