// Stand-in for KubeJS's pattern key component: maps each pattern character to a value of the element component.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.kubejs.util.TinyMap;
import dev.latvian.mods.rhino.type.TypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;

public record PatternKeyComponent<T>(RecipeComponent<T> component) implements RecipeComponent<TinyMap<Character, T>> {
    @Override
    public ResourceKey<RecipeComponentType<?>> type() {
        return RecipeComponentType.key("pattern_key");
    }

    @Override
    public Codec<TinyMap<Character, T>> codec() {
        return Codec.unboundedMap(Codec.STRING, component.codec()).xmap(
                map -> new TinyMap<>(map.entrySet().stream().map(e -> Map.entry(e.getKey().charAt(0), e.getValue())).toList()),
                tiny -> tiny.entries().stream().collect(Collectors.toMap(e -> e.getKey().toString(), Map.Entry::getValue)));
    }

    @Override
    public TypeInfo typeInfo() {
        return TypeInfo.of(TinyMap.class);
    }

    @Override
    public TinyMap<Character, T> wrap(RecipeScriptContext cx, Object from) {
        List<Map.Entry<Character, T>> entries = new ArrayList<>();
        ((Map<?, ?>) from).forEach((k, v) -> entries.add(Map.entry(k.toString().charAt(0), component.wrap(cx, v))));
        return new TinyMap<>(entries);
    }

    @Override
    public JsonElement write(RecipeScriptContext cx, TinyMap<Character, T> value) {
        JsonObject json = new JsonObject();
        value.entries().forEach(e -> json.add(e.getKey().toString(), component.write(cx, e.getValue())));
        return json;
    }
}
