// Stand-in for Minecraft's SimpleContainer: a fixed list of stacks that can take stacks in.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    public void setChanged() {}

    // Merges into equal stacks first, then fills empty slots; gives back what did not fit.
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
            ItemStack here = items.get(i);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, rest)) {
                int moved = Math.min(rest.getCount(), Math.min(getMaxStackSize(), here.getMaxStackSize()) - here.getCount());
                if (moved > 0) { here.grow(moved); rest.shrink(moved); }
            }
        }
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, rest.split(Math.min(getMaxStackSize(), rest.getMaxStackSize())));
        }
        setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
