// Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object and writes it into one.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's MapCodec, an abstract class that reads and writes map-like data in any
 * DynamicOps format, this stub is an interface bound to the fields of a Gson JsonObject.
 */
public interface MapCodec<A> {
    DataResult<A> read(JsonObject json);

    DataResult<JsonObject> write(A value, JsonObject json);

    static <A> MapCodec<A> of(BiFunction<A, JsonObject, DataResult<JsonObject>> writer, Function<JsonObject, DataResult<A>> reader) {
        return new MapCodec<>() {
            public DataResult<A> read(JsonObject json) {
                return reader.apply(json);
            }

            public DataResult<JsonObject> write(A value, JsonObject json) {
                return writer.apply(value, json);
            }
        };
    }

    default Codec<A> codec() {
        return Codec.of(value -> write(value, new JsonObject()).map(json -> json),
                json -> json instanceof JsonObject object ? read(object) : DataResult.error(() -> "Not a JSON object: " + json));
    }

    default <S> MapCodec<S> flatXmap(Function<A, DataResult<S>> to, Function<S, DataResult<A>> from) {
        return of((value, json) -> from.apply(value).flatMap(a -> write(a, json)), json -> read(json).flatMap(to));
    }

    default <S> MapCodec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
