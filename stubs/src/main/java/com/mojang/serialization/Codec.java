// Stand-in for DataFixerUpper's Codec: reads a value from a Gson JSON tree and writes it back.
package com.mojang.serialization;

import com.google.common.base.Suppliers;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<Boolean> BOOL = primitive("a boolean", JsonPrimitive::isBoolean, JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonElement::getAsString, JsonPrimitive::new);
    /**
     * DataFixerUpper truncates any number to an int, but this rejects non-integral numbers: 1.5
     * fails here where the library reads 1.
     */
    Codec<Integer> INT = primitive("an integer", p -> p.isNumber() && p.getAsDouble() == p.getAsInt(), JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsFloat, JsonPrimitive::new);

    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> writer, Function<JsonElement, DataResult<A>> reader) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) {
                return reader.apply(json);
            }

            public DataResult<JsonElement> write(A value) {
                return writer.apply(value);
            }
        };
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> is, Function<JsonElement, A> get, Function<A, JsonElement> put) {
        return of(value -> DataResult.success(put.apply(value)),
                json -> json instanceof JsonPrimitive p && is.test(p) ? DataResult.success(get.apply(p)) : DataResult.error(() -> "Not " + kind + ": " + json));
    }

    private static <N extends Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0 ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(range(min, max));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(range(min, max));
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        Supplier<Codec<A>> codec = Suppliers.memoize(supplier::get);
        return of(value -> codec.get().write(value), json -> codec.get().read(json));
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return of(primary::write, json -> {
            DataResult<A> result = primary.read(json);
            return result.isSuccess() ? result : alternative.read(json).<A>map(a -> a).mapError(e -> result.error().orElseThrow() + "; " + e);
        });
    }

    static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
        return MapCodec.of((pair, json) -> first.write(pair.getFirst(), json).flatMap(j -> second.write(pair.getSecond(), j)),
                json -> first.read(json).flatMap(f -> second.read(json).map(s -> Pair.of(f, s))));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            DataResult<JsonElement> result = DataResult.success(new JsonObject());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                result = result.flatMap(object -> keyCodec.write(entry.getKey()).flatMap(key -> valueCodec.write(entry.getValue()).map(value -> {
                    object.getAsJsonObject().add(key.getAsString(), value);
                    return object;
                })));
            }
            return result;
        }, json -> {
            if (!(json instanceof JsonObject object)) return DataResult.error(() -> "Not a JSON object: " + json);
            DataResult<Map<K, V>> result = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // The first bad entry ends reading with no partial map, where DataFixerUpper keeps
                // the entries that decoded.
                result = result.flatMap(map -> keyCodec.read(new JsonPrimitive(entry.getKey())).flatMap(key -> valueCodec.read(entry.getValue()).map(value -> {
                    map.put(key, value);
                    return map;
                })).mapError(e -> entry.getKey() + ": " + e));
            }
            return result;
        });
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // Every format is first turned into a Gson tree here, whereas DataFixerUpper's codecs work
        // through the ops directly.
        return read(ops.toJson(input));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return write(value).map(ops::fromJson);
    }

    default <S> Codec<S> flatXmap(Function<A, DataResult<S>> to, Function<S, DataResult<A>> from) {
        return of(value -> from.apply(value).flatMap(this::write), json -> read(json).flatMap(to));
    }

    default <S> Codec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    default Codec<List<A>> listOf(int min, int max) {
        Function<List<A>, DataResult<List<A>>> size = list -> list.size() >= min && list.size() <= max ? DataResult.success(list)
                : DataResult.error(() -> "List must have between " + min + " and " + max + " elements, has " + list.size());
        return of(list -> size.apply(list).flatMap(checked -> {
            DataResult<JsonElement> result = DataResult.success(new JsonArray());
            for (A value : checked) {
                result = result.flatMap(array -> write(value).map(element -> {
                    array.getAsJsonArray().add(element);
                    return array;
                }));
            }
            return result;
        }), json -> {
            if (!(json instanceof JsonArray array)) return DataResult.error(() -> "Not a list: " + json);
            DataResult<List<A>> result = DataResult.success(new ArrayList<>());
            for (int i = 0; i < array.size(); i++) {
                int index = i;
                // Reading stops at the first bad element with no partial list, while
                // DataFixerUpper reads every element and keeps the good ones as a partial result.
                result = result.flatMap(list -> read(array.get(index)).mapError(e -> "[" + index + "] " + e).map(value -> {
                    list.add(value);
                    return list;
                }));
            }
            return result.flatMap(size);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name).flatXmap(value -> value.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing field \"" + name + "\"")),
                value -> DataResult.success(Optional.of(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, json) -> value.isEmpty() ? DataResult.success(json) : write(value.get()).map(element -> {
            json.add(name, element);
            return json;
        }), json -> json.has(name) && !json.get(name).isJsonNull()
                ? read(json.get(name)).map(Optional::of).mapError(e -> name + ": " + e) : DataResult.success(Optional.empty()));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }
}
