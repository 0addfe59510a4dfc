// Stand-in for the host's net.minecraft.client.particle.SingleQuadParticle, written from the mod's calls.
package net.minecraft.client.particle;

public abstract class SingleQuadParticle extends Particle {
}
