// Stand-in for JEI's recipe type: the key of a category and its recipes.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();
}
