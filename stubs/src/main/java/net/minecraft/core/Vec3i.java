// Stand-in for the host's net.minecraft.core.Vec3i, written from the mod's calls.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public int compareTo(Vec3i o) {
        return 0;
    }
}
