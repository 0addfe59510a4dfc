// Stand-in for the host's net.minecraft.world.damagesource.DamageSource, written from the mod's calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}
