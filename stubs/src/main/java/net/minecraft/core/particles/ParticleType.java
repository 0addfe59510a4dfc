// Stand-in for the host's net.minecraft.core.particles.ParticleType, written from the mod's calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    /** True if particles of this type render however far away they are. */
    public boolean getOverrideLimiter() {
        return overrideLimiter;
    }

    public ParticleOptions.Deserializer<T> getDeserializer() {
        return deserializer;
    }

    public abstract Codec<T> m_7652_(); // codec
}
