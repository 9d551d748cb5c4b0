// Stand-in for KubeJS's list component: wraps and writes each element through the element component.
package dev.latvian.mods.kubejs.recipe.component;

import com.mojang.serialization.Codec;

import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.rhino.type.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;

public record ListRecipeComponent<T>(RecipeComponent<T> component, boolean canWriteSelf, boolean conditional) implements RecipeComponent<List<T>> {
    public static <T> ListRecipeComponent<T> create(RecipeComponent<T> component, boolean canWriteSelf, boolean conditional) {
        return new ListRecipeComponent<>(component, canWriteSelf, conditional);
    }

    @Override
    public ResourceKey<RecipeComponentType<?>> type() {
        return RecipeComponentType.key("list");
    }

    @Override
    public Codec<List<T>> codec() {
        return component.codec().listOf();
    }

    @Override
    public TypeInfo typeInfo() {
        // Here the list's type is the raw List, with no element type, whereas KubeJS gives the
        // list type the parameter of its element component.
        return TypeInfo.of(List.class);
    }

    // A single value stands for a one-element list when canWriteSelf is set.
    @Override
    public List<T> wrap(RecipeScriptContext cx, Object from) {
        if (canWriteSelf && !(from instanceof Iterable<?>)) return List.of(component.wrap(cx, from));
        List<T> list = new ArrayList<>();
        for (Object o : (Iterable<?>) from) list.add(component.wrap(cx, o));
        return list;
    }
}
