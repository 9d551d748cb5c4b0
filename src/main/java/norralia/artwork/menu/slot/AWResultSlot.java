/*
 * A crafting result slot that can't be placed into. Taking from it spends the current recipe's
 * experience cost, consumes the inputs through the inventory and refreshes the menu. Counts
 * collected by remove, onQuickCraft and onSwapCraft feed onCraftedBy and are then reset.
 */
package norralia.artwork.menu.slot;

import norralia.artwork.menu.inventory.AWInventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public class AWResultSlot extends Slot {
	private final AWInventory inventory;
	/**
	 * Counts gathered from takes, quick-craft and swap-craft until checkTakeAchievements reports
	 * and resets them.
	 */
	private int removeCount;

	public AWResultSlot(AWInventory inventory, Container container, int slot, int x, int y) {
		super(container, slot, x, y);
		this.inventory = inventory;
	}

	@Override
	public boolean mayPlace(@NonNull ItemStack itemStack) {
		return false;
	}

	@Override
	public boolean mayPickup(@NonNull Player player) {
		// With no current recipe, a filled slot can always be taken.
		if (!this.hasItem()) return false;
		// Check for experience requirements
		return this.inventory.getMenu().getCurrentRecipe()
			.map(awRecipe -> awRecipe.getExperience().matches(player))
			.orElse(true);
	}

	@Override
	public void onTake(@NonNull Player player, @NonNull ItemStack carried) {
		// Crafted hooks and the experience cost run before the inputs are consumed; the menu is
		// refreshed last, so its next result comes from the reduced inputs.
		this.checkTakeAchievements(carried);
		this.inventory.getMenu().getCurrentRecipe().ifPresent(r -> r.getExperience().consumeFrom(player));
		this.inventory.consumeInputs(player);
		this.inventory.getMenu().slotsChanged(this.inventory);
	}

	@Override
	public @NonNull ItemStack remove(int amount) {
		// Counts only what the stack can give: asking for 64 from a stack of 4 adds 4.
		if (this.hasItem()) this.removeCount += Math.min(amount, this.getItem().getCount());
		return super.remove(amount);
	}

	@Override
	protected void onQuickCraft(@NonNull ItemStack picked, int count) {
		this.removeCount += count;
		this.checkTakeAchievements(picked);
	}

	@Override
	protected void onSwapCraft(int count) {
		this.removeCount += count;
	}

	protected void checkTakeAchievements(ItemStack carried) {
		carried.onCraftedBy(this.inventory.getMenu().getPlayer(), this.removeCount);
		this.removeCount = 0;
	}
}
