// Stand-in for JEI's clickable screen area: a rectangle that opens the given recipe categories.
package mezz.jei.api.gui.handlers;

import mezz.jei.api.recipe.types.IRecipeType;

import java.util.List;

public interface IGuiClickableArea {
    static IGuiClickableArea createBasic(int x, int y, int width, int height, IRecipeType<?>... recipeTypes) {
        return new Basic(x, y, width, height, List.of(recipeTypes));
    }

    record Basic(int x, int y, int width, int height, List<IRecipeType<?>> recipeTypes) implements IGuiClickableArea {
    }
}
