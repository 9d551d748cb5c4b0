// Stand-in for Minecraft's player Inventory: 36 slots, 0-8 the hotbar and 9-35 the main rows.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);

    public Inventory(Player player) { this.player = player; }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public void setChanged() {}

    // Tops up equal stacks, then takes empty slots; the stack keeps what did not fit. True when all of it fit.
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack here = items.get(i);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.min(stack.getCount(), Math.min(getMaxStackSize(), here.getMaxStackSize()) - here.getCount());
                if (moved > 0) { here.grow(moved); stack.shrink(moved); }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(Math.min(getMaxStackSize(), stack.getMaxStackSize())));
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false);
    }
}
