// Stand-in for the host's com.mojang.serialization.codecs.RecordCodecBuilder, written from the mod's calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One field of a record O holding an F: the map codec that reads it and the getter that reads it
 * back from an O (kept for an encoder; nothing here encodes yet). A finished record is a
 * RecordCodecBuilder<O, O> whose codec reads every field and calls the constructor.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;
    private final Function<O, F> getter;

    /**
     * This constructor is public in this stub; the real RecordCodecBuilder keeps its constructor
     * private and makes fields only through static factories such as of and point.
     */
    public RecordCodecBuilder(MapCodec<F> decoder, Function<O, F> getter) {
        this.decoder = decoder;
        this.getter = getter;
    }

    public MapCodec<F> decoder() {
        return decoder;
    }

    public Function<O, F> getter() {
        return getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).decoder;
    }

    /** Decodes every field, so one error message lists every missing or wrong field. */
    private static DataResult<Object[]> decodeAll(JsonObject object, RecordCodecBuilder<?, ?>... fields) {
        Object[] values = new Object[fields.length];
        List<String> errors = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            DataResult<?> result = fields[i].decoder.decode(object);
            if (result.errorMessage().isPresent()) errors.add(result.errorMessage().get());
            else values[i] = result.result().orElse(null);
        }
        if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
        return DataResult.success(values);
    }

    /** Hands out the groups of fields a record is built from. */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }

        /**
         * Groups stop at four fields in this stub, while the real Instance.group offers overloads
         * for up to sixteen fields, so a record with more fields cannot be built here.
         */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> constructor) {
            MapCodec<O> codec = object -> decodeAll(object, f1).map(v -> constructor.apply((T1) v[0]));
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, java.util.function.BiFunction<T1, T2, O> constructor) {
            MapCodec<O> codec = object -> decodeAll(object, f1, f2)
                    .map(v -> constructor.apply((T1) v[0], (T2) v[1]));
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> constructor) {
            MapCodec<O> codec = object -> decodeAll(object, f1, f2, f3)
                    .map(v -> constructor.apply((T1) v[0], (T2) v[1], (T3) v[2]));
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            MapCodec<O> codec = object -> decodeAll(object, f1, f2, f3, f4)
                    .map(v -> constructor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }
}
