// Stand-in for the host's net.minecraft.client.particle.ParticleRenderType, written from the mod's calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
}
