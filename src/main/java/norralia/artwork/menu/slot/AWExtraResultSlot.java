/*
 * A slot for extra results that players can take from but never place into; it also exposes a
 * stack from the supplied source for display.
 */
package norralia.artwork.menu.slot;

import java.util.function.Supplier;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public class AWExtraResultSlot extends Slot {
	private final Supplier<ItemStack> ghostSupplier;

	public AWExtraResultSlot(Container container, int slot, int x, int y, Supplier<ItemStack> ghostSupplier) {
		super(container, slot, x, y);
		this.ghostSupplier = ghostSupplier;
	}

	@Override
	public boolean mayPlace(@NonNull ItemStack itemStack) {
		return false;
	}

	// Return the ghost item to display
	public ItemStack getGhostStack() {
		return this.ghostSupplier.get();
	}
}
