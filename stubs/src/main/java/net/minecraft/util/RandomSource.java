// Stand-in for the host's net.minecraft.util.RandomSource, written from the mod's calls.
package net.minecraft.util;

public interface RandomSource {
}
