// Stand-in for KubeJS's RecipeSchema: the keys a recipe type's script form has, in order.
package dev.latvian.mods.kubejs.recipe.schema;

import dev.latvian.mods.kubejs.recipe.RecipeKey;

public record RecipeSchema(RecipeKey<?>... keys) {
}
