// Stand-in for the host's net.minecraft.client.particle.ParticleRenderType, written from the mod's calls.
package net.minecraft.client.particle;

// The pass a particle is drawn in; the engine groups particles by it.
public interface ParticleRenderType {
    /**
     * This stub's render type is only a name; Minecraft's also sets up and ends the draw state for
     * its pass.
     */
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT"; // PARTICLE_SHEET_TRANSLUCENT

    String name();
}
