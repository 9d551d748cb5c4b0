// Stand-in for JEI's recipe registration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;

import java.util.List;

public interface IRecipeRegistration {
    <T> void addRecipes(IRecipeType<T> recipeType, List<T> recipes);
}
