// Stand-in for Minecraft's TransientCraftingContainer: a width x height grid that tells its menu of every change.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements Container {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;
    private final NonNullList<ItemStack> items;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); menu.slotsChanged(this); }
    public void setChanged() {}
}
