// Stand-in for KubeJS's sized fluid ingredient component; a recipe may leave it out.
package dev.latvian.mods.kubejs.recipe.component;

import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public interface SizedFluidIngredientComponent {
    RecipeComponent<SizedFluidIngredient> OPTIONAL_SIZED_FLUID_INGREDIENT = RecipeComponent.of("optional_sized_fluid_ingredient", SizedFluidIngredient.CODEC, SizedFluidIngredient.class);
}
