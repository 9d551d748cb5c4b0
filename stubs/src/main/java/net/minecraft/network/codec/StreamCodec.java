// Stand-in for Minecraft's StreamCodec: writes a value to a network buffer and reads it back.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function8;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /**
     * Encoding writes nothing and ignores the value passed in, while Minecraft's unit throws an
     * IllegalStateException when that value differs from the expected one; decoding gives the
     * fixed value in both.
     */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return of((buf, v) -> {}, buf -> value);
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buf, value) -> encode(buf, from.apply(value)), buf -> to.apply(decode(buf)));
    }

    // parts holds each field's codec followed by its getter, in the order they are written and read.
    private static <B, C> StreamCodec<B, C> join(Function<Object[], C> make, Object... parts) {
        return of((buf, value) -> {
            for (int i = 0; i < parts.length; i += 2) {
                ((StreamCodec<B, Object>) parts[i]).encode(buf, ((Function<C, ?>) parts[i + 1]).apply(value));
            }
        }, buf -> {
            Object[] values = new Object[parts.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((StreamCodec<B, ?>) parts[2 * i]).decode(buf);
            }
            return make.apply(values);
        });
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> factory) {
        return join(a -> factory.apply((T1) a[0]), c1, g1);
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> factory) {
        return join(a -> factory.apply((T1) a[0], (T2) a[1]), c1, g1, c2, g2);
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> factory) {
        return join(a -> factory.apply((T1) a[0], (T2) a[1], (T3) a[2]), c1, g1, c2, g2, c3, g3);
    }

    static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5, StreamCodec<? super B, T6> c6, Function<C, T6> g6, StreamCodec<? super B, T7> c7, Function<C, T7> g7, StreamCodec<? super B, T8> c8, Function<C, T8> g8, Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> factory) {
        return join(a -> factory.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]), c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6, c7, g7, c8, g8);
    }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }
}
