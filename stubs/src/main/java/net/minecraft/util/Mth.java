// Stand-in for the host's net.minecraft.util.Mth, written from the mod's calls.
package net.minecraft.util;

public class Mth {
}
