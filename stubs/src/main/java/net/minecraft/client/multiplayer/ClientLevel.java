// Stand-in for the host's net.minecraft.client.multiplayer.ClientLevel, written from the mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;

// The client's copy of the world. Particles added here go to the client's particle engine.
public class ClientLevel extends net.minecraft.world.level.Level {
    private final ParticleEngine particleEngine;

    public ClientLevel(ParticleEngine particleEngine) {
        super(true);
        this.particleEngine = particleEngine;
    }

    // Recorded like any level's, then made into a live particle by its type's provider.
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z,
                        double xd, double yd, double zd) { // addParticle
        super.m_7106_(options, x, y, z, xd, yd, zd);
        this.particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }

    public ParticleEngine getParticleEngine() {
        return this.particleEngine;
    }
}
