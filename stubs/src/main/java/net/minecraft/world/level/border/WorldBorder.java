// Stand-in for the host's net.minecraft.world.level.border.WorldBorder, written from the mod's calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

// A plain square border around a centre, fixed until the host changes it.
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 59999968.0;

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }

    public double getMinX() {
        // Unlike the host's border, these edges are not clamped to the absolute maximum size.
        return centerX - size / 2.0;
    }

    public double getMaxX() {
        return centerX + size / 2.0;
    }

    public double getMinZ() {
        return centerZ - size / 2.0;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0;
    }

    // A block is inside when any part of its cell is.
    public boolean isWithinBounds(BlockPos pos) {
        return pos.m_123341_() + 1 > getMinX() && pos.m_123341_() < getMaxX()
                && pos.m_123343_() + 1 > getMinZ() && pos.m_123343_() < getMaxZ();
    }

    public boolean isWithinBounds(double x, double z) {
        return x > getMinX() && x < getMaxX() && z > getMinZ() && z < getMaxZ();
    }
}
