// Stand-in for the host's net.minecraft.client.particle.ParticleProvider, written from the mod's calls.
package net.minecraft.client.particle;

public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
}
