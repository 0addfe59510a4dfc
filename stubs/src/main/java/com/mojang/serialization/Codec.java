// Stand-in for the host's com.mojang.serialization.Codec, written from the mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.function.Function;

/** Decodes a value from gson JSON; errors come back as DataResult errors with a message. */
@FunctionalInterface
public interface Codec<A> {
    DataResult<A> parse(JsonElement json);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder) {
        return decoder::apply;
    }

    /** A JSON integer that fits an int; fractions, strings and out-of-range numbers are errors. */
    Codec<Integer> INT = json -> {
        if (!(json instanceof JsonPrimitive p) || !p.isNumber())
            return DataResult.error(() -> "Not a number: " + json);
        BigDecimal number = p.getAsBigDecimal();
        try {
            // This stub is strict here; DataFixerUpper's INT takes Number.intValue, so 1.5 decodes
            // to 1 there.
            return DataResult.success(number.intValueExact());
        } catch (ArithmeticException e) {
            return DataResult.error(() -> "Not an int: " + json);
        }
    };

    /** A JSON string; the host's own codecs (ids, registry names) build on it. */
    Codec<String> STRING = json -> json instanceof JsonPrimitive p && p.isString()
            ? DataResult.success(p.getAsString())
            : DataResult.error(() -> "Not a string: " + json);

    /** This codec as the value of the named key of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name))
                return DataResult.error(() -> "No key " + name + " in " + object);
            return parse(object.get(name)).mapError(message -> name + ": " + message);
        };
    }
}
