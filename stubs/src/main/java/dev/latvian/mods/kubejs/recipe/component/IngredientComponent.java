// Stand-in for KubeJS's ingredient component.
package dev.latvian.mods.kubejs.recipe.component;

import net.minecraft.world.item.crafting.Ingredient;

public interface IngredientComponent {
    RecipeComponent<Ingredient> INGREDIENT = RecipeComponent.of("ingredient", Ingredient.CODEC, Ingredient.class);
}
