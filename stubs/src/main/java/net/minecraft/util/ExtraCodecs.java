// Stand-in for the host's net.minecraft.util.ExtraCodecs, written from the mod's calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public class ExtraCodecs {
    public static final Codec<Integer> f_144629_ = Codec.of(json -> Codec.INT.parse(json) // POSITIVE_INT
            .flatMap(value -> value >= 1
                    ? DataResult.success(value)
                    : DataResult.error(() -> "Value must be positive: " + value)));

    /** Decodes with the codec, then runs the validator; a failing validator's message is the error. */
    public static <T> MapCodec<T> m_285994_(MapCodec<T> codec, Function<T, DataResult<T>> validator) { // validate
        // Checks on decode only; the real validate also runs the validator on encode.
        return object -> codec.decode(object).flatMap(validator);
    }
}
