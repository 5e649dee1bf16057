// Stand-in for DataFixerUpper's RecordCodecBuilder, so the mod builds and runs here.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record codec: its codec and how to get it from an O. group(...).apply joins fields. */
public final class RecordCodecBuilder<O, F> {
    final Function<O, F> getter;
    final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    /** Reads every part (reporting all errors), then builds with {@code f}; writes every part from the O. */
    @SuppressWarnings("unchecked")
    static <O, R> RecordCodecBuilder<O, R> combine(RecordCodecBuilder<O, ?>[] parts, Function<Object[], R> f) {
        return new RecordCodecBuilder<>(null, new MapCodec<R>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[parts.length];
                StringBuilder errors = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    DataResult<?> r = parts[i].codec.decode(ops, input);
                    if (r.isError()) errors.append(errors.length() > 0 ? "; " : "").append(r.error().get().message());
                    else values[i] = r.getOrThrow();
                }
                String msg = errors.toString();
                return msg.isEmpty() ? DataResult.success(f.apply(values)) : DataResult.error(() -> msg);
            }

            @Override
            public <T> RecordBuilder<T> encode(R input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (RecordCodecBuilder<O, ?> p : parts) write(p, (O) input, ops, prefix);
                return prefix;
            }
        });
    }

    private static <O, F, T> void write(RecordCodecBuilder<O, F> part, O value, DynamicOps<T> ops, RecordBuilder<T> b) {
        part.codec.encode(part.getter.apply(value), ops, b);
    }

    /**
     * Only groups of one to four fields exist in this stub, where DataFixerUpper's Instance offers
     * group for up to sixteen.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }

    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        /**
         * The instance argument is ignored here and combine joins the fields directly, whereas
         * DataFixerUpper's apply goes through the instance's applicative operations.
         */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> f) {
            return combine(new RecordCodecBuilder[] {t1}, v -> f.apply((T1) v[0]));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<T1, T2, R> f) {
            return combine(new RecordCodecBuilder[] {t1, t2}, v -> f.apply((T1) v[0], (T2) v[1]));
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> f) {
            return combine(new RecordCodecBuilder[] {t1, t2, t3}, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> f) {
            return combine(new RecordCodecBuilder[] {t1, t2, t3, t4}, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }


}
