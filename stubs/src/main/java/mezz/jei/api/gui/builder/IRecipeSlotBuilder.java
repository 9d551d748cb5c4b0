// Stand-in for JEI's recipe slot builder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.ingredients.IIngredientType;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder add(ItemStackTemplate template);

    IRecipeSlotBuilder add(ItemStack stack);

    IRecipeSlotBuilder add(Ingredient ingredient);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);

    <T> IRecipeSlotBuilder addIngredients(IIngredientType<T> type, List<T> ingredients);

    IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);

    IRecipeSlotBuilder setOverlay(IDrawable overlay, int xOffset, int yOffset);

    IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback);
}
