// Stand-in for Minecraft's Container: an indexed set of item stacks.
package net.minecraft.world;

import java.util.Iterator;
import java.util.stream.IntStream;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Iterable<ItemStack> {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    default void setItem(int slot, ItemStack stack, boolean isInserting) { setItem(slot, stack); }
    default boolean isEmpty() { return IntStream.range(0, getContainerSize()).allMatch(i -> getItem(i).isEmpty()); }
    /**
     * Minecraft's Container declares removeItem, removeItemNoUpdate and clearContent without
     * bodies; these defaults stand in for each container's own.
     */
    default ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(count);
        setChanged();
        return taken;
    }
    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }
    default void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }
    default int getMaxStackSize() { return 99; }
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    default boolean stillValid(Player player) { return true; }
    default Iterator<ItemStack> iterator() { return IntStream.range(0, getContainerSize()).mapToObj(this::getItem).iterator(); }
}
