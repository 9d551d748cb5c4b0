// Stand-in for KubeJS's JsonUtils: turns script values (maps, lists, strings, numbers) into Gson JSON.
package dev.latvian.mods.kubejs.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import dev.latvian.mods.rhino.Context;

import java.util.Map;

public final class JsonUtils {
    public static JsonObject objectOf(Context cx, Object from) {
        return from instanceof JsonObject || from instanceof Map<?, ?> ? (JsonObject) of(from) : null;
    }

    public static JsonElement of(Object from) {
        return switch (from) {
            case null -> JsonNull.INSTANCE;
            case JsonElement json -> json;
            case Boolean b -> new JsonPrimitive(b);
            // Script numbers arrive as doubles; whole ones are written as integers.
            case Number n -> n.doubleValue() == Math.rint(n.doubleValue()) ? new JsonPrimitive(n.longValue()) : new JsonPrimitive(n);
            case Map<?, ?> map -> {
                JsonObject json = new JsonObject();
                map.forEach((k, v) -> json.add(String.valueOf(k), of(v)));
                yield json;
            }
            case Iterable<?> list -> {
                JsonArray json = new JsonArray();
                list.forEach(v -> json.add(of(v)));
                yield json;
            }
            default -> new JsonPrimitive(from.toString());
        };
    }

    private JsonUtils() {
    }
}
