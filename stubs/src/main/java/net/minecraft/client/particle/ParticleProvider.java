// Stand-in for the host's net.minecraft.client.particle.ParticleProvider, written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;

// Makes the particle for one particle type; null means none is spawned.
public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
    @Nullable
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z,
                     double xd, double yd, double zd); // createParticle
}
