// Stand-in for JEI's slot tooltip callback.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.builder.ITooltipBuilder;

public interface IRecipeSlotRichTooltipCallback {
    void onRichTooltip(IRecipeSlotView recipeSlotView, ITooltipBuilder tooltip);
}
