// Stand-in for Minecraft's CraftingInput: the grid's stacks, trimmed to the filled area by ofPositioned.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CraftingInput {
    private final int width;
    private final int height;
    private final List<ItemStack> items;
    private final int ingredientCount;
    private final StackedItemContents stackedContents = new StackedItemContents();
    protected CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width;
        this.height = height;
        this.items = items;
        int count = 0;
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                count++;
                stackedContents.accountStack(stack);
            }
        }
        this.ingredientCount = count;
    }
    public static Positioned ofPositioned(int width, int height, List<ItemStack> items) {
        int left = width, right = -1, top = height, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!items.get(x + y * width).isEmpty()) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return new Positioned(new CraftingInput(0, 0, List.of()), 0, 0);
        List<ItemStack> trimmed = new ArrayList<>();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) trimmed.add(items.get(x + y * width));
        }
        return new Positioned(new CraftingInput(right - left + 1, bottom - top + 1, trimmed), left, top);
    }
    public int width() {
        return width;
    }
    public int height() {
        return height;
    }
    public List<ItemStack> items() {
        return items;
    }
    public ItemStack getItem(int index) {
        return items.get(index);
    }
    public int size() {
        return items.size();
    }
    public int ingredientCount() {
        return ingredientCount;
    }
    public boolean isEmpty() {
        return ingredientCount == 0;
    }
    public StackedItemContents stackedContents() {
        return stackedContents;
    }
    public boolean equals(Object obj) {
        return obj instanceof CraftingInput input && width == input.width && height == input.height && ItemStack.listMatches(items, input.items);
    }
    public int hashCode() {
        return (ItemStack.hashStackList(items) * 31 + width) * 31 + height;
    }
    public record Positioned(CraftingInput input, int left, int top) {
    }
}
