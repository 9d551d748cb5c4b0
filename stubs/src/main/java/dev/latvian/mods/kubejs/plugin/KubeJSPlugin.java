// Stand-in for KubeJS's plugin interface: a mod's hooks into KubeJS's registries.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.recipe.component.RecipeComponentTypeRegistry;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;

public interface KubeJSPlugin {
    default void registerRecipeComponents(RecipeComponentTypeRegistry registry) {
    }

    default void registerRecipeSchemas(RecipeSchemaRegistry registry) {
    }
}
