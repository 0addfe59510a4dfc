// Stand-in for the host's net.minecraft.core.Direction, written from the mod's calls.
package net.minecraft.core;

import java.util.List;

/**
 * Keeps only step getters, normals and plane iteration, unlike the real Direction, which also
 * offers opposites, rotations and lookups by name.
 */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    public int m_122429_() { // getStepX
        return normal.getX();
    }

    public int m_122431_() { // getStepZ
        return normal.getZ();
    }

    public Vec3i m_122436_() { // getNormal
        return normal;
    }

    public enum Axis {
        X, Y, Z;

        /** The one of the three values that lies along this axis. */
        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST),
        VERTICAL(Direction.UP, Direction.DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = List.of(faces);
        }

        public java.util.Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
