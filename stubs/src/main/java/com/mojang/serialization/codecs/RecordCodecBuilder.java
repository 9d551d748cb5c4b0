// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from named fields and their getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    private DataResult<JsonObject> write(O value, JsonObject json) {
        return codec.write(getter.apply(value), json);
    }

    // Fields are read in order and the first failing one names the error; all are written into one object.
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return of(Function.identity(), MapCodec.of((value, json) -> {
            DataResult<JsonObject> result = DataResult.success(json);
            for (RecordCodecBuilder<O, ?> field : fields) {
                result = result.flatMap(object -> field.write(value, object));
            }
            return result;
        }, json -> {
            DataResult<Object[]> result = DataResult.success(new Object[fields.size()]);
            for (int i = 0; i < fields.size(); i++) {
                int index = i;
                result = result.flatMap(values -> fields.get(index).codec.read(json).map(value -> {
                    values[index] = value;
                    return values;
                }));
            }
            return result.map(make);
        }));
    }

    /**
     * Only groups of two, four or eight fields exist here, while DataFixerUpper's Instance.group
     * takes from one to sixteen.
     */
    public static final class Instance<O> {

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        /**
         * The instance argument is ignored; build combines the fields in the order given to group.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return build(List.of(t1, t2), a -> function.apply((T1) a[0], (T2) a[1]));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return build(List.of(t1, t2, t3, t4), a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return build(List.of(t1, t2, t3, t4, t5, t6, t7, t8), a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }
}
