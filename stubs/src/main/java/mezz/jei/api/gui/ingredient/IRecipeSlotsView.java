// Stand-in for JEI's view of a laid-out recipe's slots.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.recipe.RecipeIngredientRole;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role);
}
