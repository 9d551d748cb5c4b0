// Stand-in for KubeJS's RecipeComponent: wraps a script value into T and writes T as recipe JSON, both through the codec.
package dev.latvian.mods.kubejs.recipe.component;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.kubejs.util.JsonUtils;
import dev.latvian.mods.kubejs.util.TinyMap;
import dev.latvian.mods.rhino.type.TypeInfo;

import net.minecraft.resources.ResourceKey;

public interface RecipeComponent<T> {
    ResourceKey<RecipeComponentType<?>> type();

    Codec<T> codec();

    TypeInfo typeInfo();

    @SuppressWarnings("unchecked")
    default T wrap(RecipeScriptContext cx, Object from) {
        if (typeInfo().asClass().isInstance(from)) return (T) from;
        return codec().parse(cx.registries().json(), JsonUtils.of(from)).getOrThrow();
    }

    default JsonElement write(RecipeScriptContext cx, T value) {
        return codec().encodeStart(cx.registries().json(), value).getOrThrow();
    }

    default ListRecipeComponent<T> asList() {
        return ListRecipeComponent.create(this, true, false);
    }

    default RecipeComponent<TinyMap<Character, T>> asPatternKey() {
        Codec<Character> character = Codec.STRING.xmap(s -> s.charAt(0), String::valueOf);
        return of("pattern_key", Codec.unboundedMap(character, codec()).xmap(TinyMap::new, TinyMap::map), TinyMap.class);
    }

    default RecipeKey<T> inputKey(String name) {
        return new RecipeKey<>(this, name, RecipeKey.Role.INPUT);
    }

    default RecipeKey<T> outputKey(String name) {
        return new RecipeKey<>(this, name, RecipeKey.Role.OUTPUT);
    }

    default RecipeKey<T> otherKey(String name) {
        return new RecipeKey<>(this, name, RecipeKey.Role.OTHER);
    }

    static <T> RecipeComponent<T> of(String name, Codec<T> codec, Class<?> cls) {
        return new Simple<>(RecipeComponentType.key(name), codec, TypeInfo.of(cls));
    }

    record Simple<T>(ResourceKey<RecipeComponentType<?>> type, Codec<T> codec, TypeInfo typeInfo) implements RecipeComponent<T> {
    }
}
