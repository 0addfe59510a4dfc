// Stand-in for the host's com.mojang.math.Axis, written from the mod's calls.
package com.mojang.math;

public interface Axis {
}
