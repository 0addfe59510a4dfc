// Stand-in for the host's net.minecraft.core.particles.ParticleTypes, written from the mod's calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** The vanilla particle types the mod sends. */
public class ParticleTypes {
    public static final ParticleType<ItemParticleOption> f_123752_ = // ITEM
            dataType(ItemParticleOption.DESERIALIZER, "item");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(true); // LARGE_SMOKE
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false); // POOF
    public static final ParticleType<BlockParticleOption> f_123794_ = // BLOCK
            dataType(BlockParticleOption.DESERIALIZER, "block");
    public static final ParticleType<BlockParticleOption> BLOCK = f_123794_; // the mod names it both ways
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false); // CRIT

    /** A type whose options carry a block state or item, which the stand-in can't read from JSON. */
    private static <T extends ParticleOptions> ParticleType<T> dataType(ParticleOptions.Deserializer<T> deserializer, String what) {
        // Every decode fails here; the host's codec reads the block state or item.
        Codec<T> codec = Codec.of(json -> DataResult.error(() -> "The stand-in can't decode " + what + " particle options from JSON"));
        return new ParticleType<>(false, deserializer) {
            @Override
            public Codec<T> m_7652_() { // codec
                return codec;
            }
        };
    }
}
