// Stand-in for KubeJS's RecipeComponentType: a component registered under an id; unit types have one instance.
package dev.latvian.mods.kubejs.recipe.component;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record RecipeComponentType<T>(Identifier id, RecipeComponent<T> instance) {
    public static final ResourceKey<Registry<RecipeComponentType<?>>> REGISTRY_KEY = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("kubejs", "recipe_component_type"));

    public static <T> RecipeComponentType<T> unit(Identifier id, RecipeComponent<T> component) {
        return new RecipeComponentType<>(id, component);
    }

    static ResourceKey<RecipeComponentType<?>> key(String name) {
        return ResourceKey.create(REGISTRY_KEY, Identifier.fromNamespaceAndPath("kubejs", name));
    }
}
