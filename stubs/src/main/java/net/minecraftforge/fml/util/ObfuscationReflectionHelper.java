// Stand-in for the host's net.minecraftforge.fml.util.ObfuscationReflectionHelper, written from the mod's calls.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
