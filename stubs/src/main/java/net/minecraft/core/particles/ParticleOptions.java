// Stand-in for the host's net.minecraft.core.particles.ParticleOptions, written from the mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    public interface Deserializer<T extends ParticleOptions> {
    }
}
