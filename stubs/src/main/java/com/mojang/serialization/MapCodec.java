// Stand-in for the host's com.mojang.serialization.MapCodec, written from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Decodes a value from the keys of a JSON object (one field, or a whole record). */
@FunctionalInterface
public interface MapCodec<A> {
    DataResult<A> decode(JsonObject object);

    /** This field as one part of a record of type O, read back from the record by getter. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** A codec reading a whole JSON object with this map codec. */
    default Codec<A> codec() {
        return json -> json != null && json.isJsonObject()
                ? decode(json.getAsJsonObject())
                : DataResult.error(() -> "Not a JSON object: " + json);
    }
}
