// Stand-in for Minecraft's player Inventory: 36 slots, 0-8 the hotbar and 9-35 the main rows.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    // Fills as SimpleContainer.addItem does; the stack keeps what did not fit. True when all of it fit.
    public boolean add(ItemStack stack) {
        stack.setCount(addItem(stack).getCount());
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false);
    }
}
