// Stand-in for Minecraft's stacked item contents: the filled cells of a grid (one item each), checked against a recipe's ingredients.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.RecipeMatcher;

public class StackedItemContents {
    private final List<ItemStack> stacks = new ArrayList<>();
    public void accountStack(ItemStack stack) {
        stacks.add(stack);
    }
    public boolean canCraft(Recipe<?> recipe, Object output) {
        List<Ingredient> ingredients = recipe.placementInfo().ingredients();
        if (stacks.size() < ingredients.size()) return false;
        List<Predicate<ItemStack>> tests = new ArrayList<>(ingredients);
        while (tests.size() < stacks.size()) tests.add(stack -> true);
        return RecipeMatcher.findMatches(stacks, tests) != null;
    }
}
