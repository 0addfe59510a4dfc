// Stand-in for the host's net.minecraft.core.particles.BlockParticleOption, written from the mod's calls.
package net.minecraft.core.particles;

public class BlockParticleOption implements ParticleOptions {
}
