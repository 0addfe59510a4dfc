// Stand-in for the host's net.minecraft.core.registries.Registries, written from the mod's calls.
package net.minecraft.core.registries;

public class Registries {
}
