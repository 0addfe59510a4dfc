// Stand-in for the host's net.minecraft.client.multiplayer.ClientLevel, written from the mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

// The client's copy of the world. Particles added here go to the client's particle engine.
// Blocks and clocks are read from the server's level it mirrors (the stand-in for chunk and
// time packets); its entities are copies the host keeps in step.
public class ClientLevel extends Level {
    private final ParticleEngine particleEngine;
    @Nullable
    private Level server;

    public ClientLevel(ParticleEngine particleEngine) {
        super(true);
        this.particleEngine = particleEngine;
    }

    /** The server level whose blocks and time this client sees. */
    public void mirror(@Nullable Level server) {
        this.server = server;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return server != null ? server.m_8055_(pos) : super.m_8055_(pos);
    }

    @Override
    public long m_46467_() { // getGameTime
        return server != null ? server.m_46467_() : super.m_46467_();
    }

    @Override
    public long getDayTime() {
        return server != null ? server.getDayTime() : super.getDayTime();
    }

    // Recorded like any level's, then made into a live particle by its type's provider.
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z,
                        double xd, double yd, double zd) { // addParticle
        super.m_7106_(options, x, y, z, xd, yd, zd);
        // The particle is always created; Minecraft's level renderer drops particles more than 32
        // blocks from the camera or thinned by the particle setting.
        this.particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }

    public ParticleEngine getParticleEngine() {
        return this.particleEngine;
    }
}
