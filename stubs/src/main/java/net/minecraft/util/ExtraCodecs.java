// Stand-in for the host's net.minecraft.util.ExtraCodecs, written from the mod's calls.
package net.minecraft.util;

public class ExtraCodecs {
}
