// Stand-in for the host's net.minecraft.core.Direction, written from the mod's calls.
package net.minecraft.core;

public enum Direction {
    ;
    public enum Axis {
    }
    public enum Plane implements Iterable<Direction> {
        ;
        public java.util.Iterator<Direction> iterator() {
            return null;
        }
    }
}
