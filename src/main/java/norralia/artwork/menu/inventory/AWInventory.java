/*
 * Adapts a menu's backing container to the crafting-container interface, so recipe lookup and
 * input consumption read and write the same slots. Slots 0-8 hold secondary ingredients, slots
 * from 9 onward hold a width-by-height grid, and the fluid comes from the menu. consumeInputs is
 * the entry point once a result is taken: on the server it looks the recipe up again, then
 * consumes grid, secondary and fluid inputs, rolls the chanced extras, and plays a sound at most
 * once per game tick. Writes made through removeItem and setItem report back to the menu through
 * slotsChanged.
 */
package norralia.artwork.menu.inventory;

import com.google.common.collect.Lists;

import norralia.artwork.init.AWRecipeTypes;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.recipe.AWCraftingInput;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.format.AWItemStackTemplate;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.jspecify.annotations.NonNull;

public class AWInventory extends TransientCraftingContainer {
	private final AWMenu menu;
	// Backing container holding secondary and grid slots
	private final Container container;
	// Used to control sound
	private long lastSoundTime = 0L;

	/**
	 * The size is passed as both width and height, so the grid is always square; the overridden
	 * Container methods route to the backing container, while width and height come from this
	 * super call.
	 */
	public AWInventory(AWMenu menu, Container container, int size) {
		super(menu, size, size);
		this.menu = menu;
		this.container = container;
	}

	public AWMenu getMenu() {
		return this.menu;
	}

	// Container implementation delegating to the backing container

	@Override
	public int getContainerSize() {
		// Reports the whole backing container, which is the 9 secondary slots plus the grid, not
		// just width times height.
		return this.container.getContainerSize();
	}

	@Override
	public boolean isEmpty() {
		return this.container.isEmpty();
	}

	@Override
	public @NonNull ItemStack getItem(int slot) {
		return this.container.getItem(slot);
	}

	@Override
	public @NonNull ItemStack removeItem(int slot, int count) {
		ItemStack removed = this.container.removeItem(slot, count);
		// Notifies the menu after every removal, so each change made through this view reaches it.
		this.menu.slotsChanged(this.container);
		return removed;
	}

	@Override
	public @NonNull ItemStack removeItemNoUpdate(int slot) {
		// Unlike removeItem and setItem, this does not notify the menu.
		return this.container.removeItemNoUpdate(slot);
	}

	@Override
	public void setItem(int slot, @NonNull ItemStack stack) {
		this.container.setItem(slot, stack);
		this.menu.slotsChanged(this.container);
	}

	@Override
	public void clearContent() {
		this.container.clearContent();
	}

	// Custom methods

	@SuppressWarnings("UnstableApiUsage")
	public @NonNull List<ItemStack> getItems() {
		// Builds a fresh list, so the sublists taken from it can be changed without altering the
		// container's own slot layout.
		return Lists.newArrayList(this.container.iterator());
	}

	// Returns a sublist of items representing the secondary ingredients
	public List<ItemStack> getSecondary() {
		// Needs at least 9 slots in the backing container, or subList throws.
		return this.getItems().subList(0, 9);
	}

	// Returns a sublist of items representing the crafting grid inputs
	public List<ItemStack> getGrid() {
		// The grid starts right after the secondary slots: for size 3 it covers indices 9 to 17,
		// so the container must hold at least 9 + width * height slots.
		int gridSize = this.getWidth() * this.getHeight();
		return this.getItems().subList(9, 9 + gridSize);
	}

	public FluidStack getFluid() {
		return this.menu.getFluid();
	}

	public AWCraftingInput asCraftingInput() {
		int width = this.getWidth();
		int height = this.getHeight();
		// Takes a snapshot of the grid, the secondary slots, the fluid and the table tier for
		// recipe matching.
		return AWCraftingInput.of(width, height, this.menu.getTableTier(), this.getGrid(), this.getSecondary(), this.getFluid());
	}

	public void consumeInputs(Player player) {
		// Only the server changes contents; on the client the call does nothing.
		if (player.level().isClientSide()) return;
		ServerPlayer sPlayer = (ServerPlayer) player;
		ServerLevel level = sPlayer.level();
		// Get the recipe that is currently checking
		AWCraftingInput input = this.asCraftingInput();
		// The recipe is found again from the current contents, using the recipe type for this
		// table, so nothing is consumed unless the inputs still match.
		Optional<RecipeHolder<AWRecipe>> maybeRecipe = level.recipeAccess().getRecipeFor(AWRecipeTypes.get(this.menu.getTableType()), input, level);
		if (maybeRecipe.isEmpty()) return;
		AWRecipe recipe = maybeRecipe.get().value();
		// Consume various inputs
		this.consumeGrid(input, recipe, sPlayer);
		this.consumeSecondary(input, recipe, sPlayer);
		this.consumeFluid(input, recipe);
		// Produce extra results with chance
		this.produceExtraResults(recipe, sPlayer);
		// Play crafting sound if not played this tick
		long gameTime = sPlayer.level().getGameTime();
		// The time is stored per inventory, so several crafts in the same tick play one sound.
		if (this.lastSoundTime != gameTime) {
			// Plays at the block entity's position, or at the player's position when the menu has
			// no block entity.
			recipe.playCraftSound(sPlayer.level(), this.menu.getBlockEntity() != null ? this.menu.getBlockEntity().getBlockPos() : sPlayer.blockPosition());
			this.lastSoundTime = gameTime;
		}
	}

	// Consume inputs in crafting grid by 1 unless using crafting remainder items
	public void consumeGrid(AWCraftingInput input, AWRecipe recipe, ServerPlayer player) {
		// Remainders are indexed with the secondary slots first: entries 0-8, then grid entries
		// from 9 in row order of the input's own width.
		NonNullList<ItemStack> remaining = recipe.getRemainingItems(input);
		// Remove one from each item, add remainder as required
		for (int y = 0; y < input.height(); y++) {
			for (int x = 0; x < input.width(); x++) {
				// Decrease one item in grid
				int index = 9 + x + input.getLeft() + (y + input.getTop()) * this.getWidth();
				ItemStack slotStack = this.getItem(index);
				if (!slotStack.isEmpty()){
					this.removeItem(index, 1);
					// Re-read, since the removal may have emptied the slot.
					slotStack = this.getItem(index);
				}
				// Add crafting remainder
				ItemStack remainingStack = remaining.get(9 + x + y * input.width());
				if (!remainingStack.isEmpty()) {
					if (slotStack.isEmpty()) {
						this.setItem(index, remainingStack);
					}
					// Attempt to merge if there are identical items in the grid
					else if (ItemStack.isSameItemSameComponents(slotStack, remainingStack)) {
						// The remainder absorbs the slot's count and replaces the slot's stack.
						remainingStack.grow(slotStack.getCount());
						this.setItem(index, remainingStack);
					}
					else if (!player.getInventory().add(remainingStack)) {
						player.drop(remainingStack, false);
					}
				}
			}
		}
	}

	// Consume inputs in secondary ingredients slots
	public void consumeSecondary(AWCraftingInput input, AWRecipe recipe, ServerPlayer player) {
		List<AWSizedIngredient> secondaryIngredients = recipe.getSecondary();
		// Recipes with no secondary ingredients leave slots 0-8 untouched.
		if (secondaryIngredients == null || secondaryIngredients.isEmpty()) return;

		NonNullList<ItemStack> remaining = recipe.getRemainingItems(input);
		// Track which slots have been used
		boolean[] usedSlots = new boolean[9];
		for (AWSizedIngredient requiredIngredient : secondaryIngredients) {
			// Catalysts skip consumption
			if (requiredIngredient.catalyst()) continue;
			int neededCount = requiredIngredient.sizedIngredient().count();
			Ingredient neededIngredient = requiredIngredient.sizedIngredient().ingredient();
			int neededDamage = requiredIngredient.damage();
			// Find matching items in slots 0-8
			for (int secIdx = 0; secIdx < 9 && neededCount > 0; secIdx++) {
				if (usedSlots[secIdx]) continue;
				ItemStack slotStack = this.getItem(secIdx);
				if (slotStack.isEmpty() || !neededIngredient.test(slotStack)) continue;
				// Handle damage-based consumption
				if (slotStack.isDamageableItem() && neededDamage > 0) {
					int remainingDurability = slotStack.getMaxDamage() - slotStack.getDamageValue();
					// A tool with max damage 250 and damage value 240 has 10 left, so a
					// requirement of 15 skips it without marking the slot and the next slot is
					// tried.
					if (remainingDurability >= neededDamage) {
						// When the item breaks, an item-break sound plays at the player for
						// everyone nearby.
						slotStack.hurtAndBreak(neededDamage, player.level(), player, (item) ->
							player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 1.0F, 1.0F));
						this.setItem(secIdx, slotStack);
						usedSlots[secIdx] = true;
						// One tool meets the whole count requirement.
						neededCount = 0;
					}
				}
				// Count-based consumption
				else {
					int countInSlot = slotStack.getCount();
					// Needing 5 from a slot of 3 empties that slot and leaves 2 to take from later
					// slots.
					if (countInSlot >= neededCount) {
						this.removeItem(secIdx, neededCount);
						neededCount = 0;
					}
					else {
						neededCount -= countInSlot;
						this.setItem(secIdx, ItemStack.EMPTY);
					}
					usedSlots[secIdx] = true;
					// Handle crafting remainder for this ingredient
					ItemStack remainingStack = remaining.get(secIdx);
					if (!remainingStack.isEmpty()) {
						ItemStack currentStack = this.getItem(secIdx);
						if (currentStack.isEmpty()) {
							this.setItem(secIdx, remainingStack);
						}
						else if (ItemStack.isSameItemSameComponents(currentStack, remainingStack)) {
							currentStack.grow(remainingStack.getCount());
							this.setItem(secIdx, currentStack);
						}
						else if (!player.getInventory().add(remainingStack)) {
							player.drop(remainingStack, false);
						}
					}
				}
			}
		}
	}

	// Consume fluid inputs
	public void consumeFluid(AWCraftingInput input, AWRecipe recipe) {
		Optional<SizedFluidIngredient> fluidIngredientOpt = recipe.getFluid();
		if (fluidIngredientOpt.isEmpty()) return;
		SizedFluidIngredient fluidIngredient = fluidIngredientOpt.get();
		// Get the fluid handler
		FluidStacksResourceHandler handler = this.menu.getFluidHandler();
		// Extract from the fluid handler using transaction to ensure atomicity
		FluidResource resourceInTank = handler.getResource(0);
		int amountToExtract = fluidIngredient.amount();
		// Nothing is drawn when the tank is empty or the snapshot's fluid fails the ingredient.
		if (!resourceInTank.isEmpty() && fluidIngredient.test(input.getFluid())) {
			try (Transaction tx = Transaction.openRoot()) {
				int extracted = handler.extract(0, resourceInTank, amountToExtract, tx);
				// A partial extraction is not committed, so closing the transaction rolls it back:
				// needing 250 with only 100 available leaves the tank unchanged.
				if (extracted == amountToExtract) {
					tx.commit();
				}
			}
		}

	}

	// Produces extra results after recipe taken
	public void produceExtraResults(AWRecipe recipe, ServerPlayer player) {
		List<AWItemStackTemplate> extraList = recipe.getExtra();
		if (extraList == null || extraList.isEmpty()) return;
		for (AWItemStackTemplate chancedExtra : extraList) {
			// Attempt to roll for a successful production
			ItemStack rolled = chancedExtra.roll(player.getRandom());
			if (rolled.isEmpty()) continue;

			// Stacks go to the menu's extra container first; what it does not take goes to the
			// player's inventory, then to the ground.
			ItemStack remainder = this.menu.getExtra().addItem(rolled);

			if (!remainder.isEmpty() && !player.getInventory().add(remainder)) {
				player.drop(remainder, false);
			}
		}
	}
}
