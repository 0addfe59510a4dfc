// Stand-in for the host's net.minecraft.core.particles.ItemParticleOption, written from the mod's calls.
package net.minecraft.core.particles;

public class ItemParticleOption implements ParticleOptions {
}
