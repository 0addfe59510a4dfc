// Stand-in for the host's net.minecraft.client.particle.Particle, written from the mod's calls.
package net.minecraft.client.particle;

public abstract class Particle {
}
