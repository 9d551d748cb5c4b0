/*
 * Crafting menu for the three table tiers. It lays out, in index order, one result slot, three
 * extra-output slots, nine secondary slots, a square grid 3, 4 or 5 cells wide, and the player's
 * inventory. On the server it keeps the result slot filled with whatever the recipe lookup for the
 * table type assembles from the inventory. A block entity, when present, backs the grid and
 * secondary slots and supplies the fluid tank; otherwise a fresh container and a shared empty
 * fluid handler are used. The tier-dependent slot ranges set at the end of construction drive
 * shift-click routing, table clearing and recipe transfer.
 */
package norralia.artwork.menu;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.init.AWRecipeTypes;
import norralia.artwork.menu.inventory.AWInventory;
import norralia.artwork.menu.slot.AWExtraResultSlot;
import norralia.artwork.menu.slot.AWResultSlot;
import norralia.artwork.recipe.AWCraftingInput;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.AWShapelessRecipe;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

public abstract class AWMenu extends AbstractContainerMenu {
    /**
     * Menu slot indices that are the same for every tier: result at 0, extra outputs at 1 to 3,
     * secondary row at 4 to 12, grid from 13.
     */
    public static final int RESULT_SLOT_START = 0;
    public static final int RESULT_SLOT_COUNT = 1;
    public static final int RESULT_SLOT_END = RESULT_SLOT_START + RESULT_SLOT_COUNT;

    public static final int EXTRA_RESULT_SLOT_START = RESULT_SLOT_END;
    public static final int EXTRA_RESULT_SLOT_COUNT = 3;
    public static final int EXTRA_RESULT_SLOT_END = EXTRA_RESULT_SLOT_START + EXTRA_RESULT_SLOT_COUNT;

    public static final int SECONDARY_SLOT_START = EXTRA_RESULT_SLOT_END;
    public static final int SECONDARY_SLOT_COUNT = 9;
    public static final int SECONDARY_SLOT_END = SECONDARY_SLOT_START + SECONDARY_SLOT_COUNT;

    public static final int GRID_SLOT_START = SECONDARY_SLOT_END;

    /**
     * These ranges depend on the grid size and are only set at the end of the constructor. For
     * example, a 5x5 grid gives grid 13 to 37, inventory 38 to 64 and use row 65 to 73.
     */
    protected int GRID_SLOT_COUNT;
    protected int GRID_SLOT_END;

    protected int INV_SLOT_START;
    protected static final int INV_SLOT_COUNT = 27;
    protected int INV_SLOT_END;

    protected int USE_ROW_SLOT_START;
    protected static final int USE_ROW_SLOT_COUNT = 9;
    protected int USE_ROW_SLOT_END;

    /**
     * Shared by every menu without a block entity, so fluid queries on tank 0 always have a
     * handler to read.
     */
    protected static final FluidStacksResourceHandler EMPTY_FLUID_HANDLER =
            new FluidStacksResourceHandler(1, 0);

    protected final Player player;
    protected final Level level;

    /**
     * Exists only in this menu and is not part of the block entity, which is why its contents are
     * handed back when the menu closes.
     */
    protected final SimpleContainer extra;
    /**
     * Index 0 holds the computed result and is overwritten on every slotsChanged call.
     */
    protected final Container result;
    protected final AWInventory inventory;

    @Nullable
    protected final AWBlockEntity blockEntity;

    protected final int gridSize;

    /**
     * Reads the block position sent with the menu and uses the block entity there only if it is an
     * AWBlockEntity; otherwise it passes null.
     */
    public AWMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(menuType, containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()) instanceof AWBlockEntity be ? be : null);
    }

    public AWMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, @Nullable AWBlockEntity blockEntity) {
        super(menuType, containerId);
        this.player = playerInventory.player;
        this.level = playerInventory.player.level();

        this.blockEntity = blockEntity;
        this.result = new ResultContainer();
        this.extra = new SimpleContainer(EXTRA_RESULT_SLOT_COUNT);

        AWEnumTier tier = getTableTier();
        switch (tier) {
            case WORKTABLE -> {
                // Without a block entity, a temporary container sized for grid cells plus the nine
                // secondary cells is used, e.g. 9 + 9 = 18 for 3x3.
                Container blockContainer = blockEntity != null ? blockEntity : new SimpleContainer(3 * 3 + SECONDARY_SLOT_COUNT);
                this.inventory = new AWInventory(this, blockContainer, 3);
                this.gridSize = 3;

                // Slots must be added in this order to match the index constants. The first
                // addGridSlots call maps inventory indices 0 to 8 to the secondary row, and the
                // second maps indices from 9 onward to the grid.
                addSlot(new AWResultSlot(this.inventory, this.result, RESULT_SLOT_START, 124, 35));
                addExtraOutputSlots(this.extra, 1, 3, 152, 17);

                addGridSlots(this.inventory, 0, 9, 1, 8, 75);
                addGridSlots(this.inventory, 9, 3, 3, 30, 17);

                addStandardInventorySlots(playerInventory, 8, 106);
            }
            case WORKSTATION -> {
                Container blockContainer = blockEntity != null ? blockEntity : new SimpleContainer(4 * 4 + SECONDARY_SLOT_COUNT);
                this.inventory = new AWInventory(this, blockContainer, 4);
                this.gridSize = 4;

                addSlot(new AWResultSlot(this.inventory, this.result, RESULT_SLOT_START, 133, 53));
                addExtraOutputSlots(this.extra, 3, 1, 116, 17);

                addGridSlots(this.inventory, 0, 9, 1, 8, 93);
                addGridSlots(this.inventory, 9, 4, 4, 21, 17);

                addStandardInventorySlots(playerInventory, 8, 124);
            }
            case WORKSHOP -> {
                Container blockContainer = blockEntity != null ? blockEntity : new SimpleContainer(5 * 5 + SECONDARY_SLOT_COUNT);
                this.inventory = new AWInventory(this, blockContainer, 5);
                this.gridSize = 5;

                addSlot(new AWResultSlot(this.inventory, this.result, RESULT_SLOT_START, 144, 71));
                addExtraOutputSlots(this.extra, 3, 1, 116, 35);

                addGridSlots(this.inventory, 0, 9, 1, 8, 111);
                addGridSlots(this.inventory, 9, 5, 5, 21, 17);

                addStandardInventorySlots(playerInventory, 8, 142);
            }
            // The fallback sizes the inventory for a 3x3 grid but adds no slots.
            case null, default -> {
                Container blockContainer = blockEntity != null ? blockEntity : new SimpleContainer(3 * 3 + SECONDARY_SLOT_COUNT);
                this.inventory = new AWInventory(this, blockContainer, 3);
                this.gridSize = 3;
            }
        }
        // Derived from gridSize in the same order as the slots were added above, so the ranges
        // line up with this.slots.
        this.GRID_SLOT_COUNT = this.gridSize * this.gridSize;
        this.GRID_SLOT_END = GRID_SLOT_START + this.GRID_SLOT_COUNT;

        this.INV_SLOT_START = this.GRID_SLOT_END;
        this.INV_SLOT_END = this.INV_SLOT_START + INV_SLOT_COUNT;

        this.USE_ROW_SLOT_START = this.INV_SLOT_END;
        this.USE_ROW_SLOT_END = this.USE_ROW_SLOT_START + USE_ROW_SLOT_COUNT;

        // Computes the initial result from whatever the container already holds.
        slotsChanged(this.inventory);
    }

    public Player getPlayer() {
        return this.player;
    }

    @Nullable
    public AWBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public FluidStacksResourceHandler getFluidHandler() {
        if (blockEntity == null) {
            return EMPTY_FLUID_HANDLER;
        }
        return blockEntity.getFluidHandler();
    }

    /**
     * Without a block entity the type is BASIC and the tier is WORKTABLE, which gives the 3x3
     * layout.
     */
    public AWEnumType getTableType() {
        return this.blockEntity != null ? this.blockEntity.getTableType() : AWEnumType.BASIC;
    }

    public AWEnumTier getTableTier() {
        return this.blockEntity != null ? this.blockEntity.getTableTier() : AWEnumTier.WORKTABLE;
    }

    public int getGridSize() {
        return this.gridSize;
    }

    /**
     * Reads tank 0. An amount of zero or less yields FluidStack.EMPTY instead of a stack built
     * from the resource.
     */
    public FluidStack getFluid() {
        FluidStacksResourceHandler handler = getFluidHandler();
        int amount = handler.getAmountAsInt(0);
        if (amount <= 0) {
            return FluidStack.EMPTY;
        }
        FluidResource resource = handler.getResource(0);
        return resource.toStack(amount);
    }

    public int getFluidCapacity() {
        FluidStacksResourceHandler handler = getFluidHandler();
        // Capacity of tank 0 for the resource it currently holds.
        return handler.getCapacityAsInt(0, handler.getResource(0));
    }

    public SimpleContainer getExtra() {
        return this.extra;
    }

    /**
     * Finds the recipe for the current inventory without assembling it; the extra-output slot
     * previews call this on both sides.
     */
    public Optional<AWRecipe> getCurrentRecipe() {
        AWCraftingInput input = this.inventory.asCraftingInput();
        if (this.level.isClientSide()) {
            // The client has no server recipe access; use the mod's own recipe manager
            RecipeManager recipeManager = ArtWork.instance().getRecipeManager();
            // With no recipe manager available on the client, no recipe is reported.
            if (recipeManager == null) {
                return Optional.empty();
            }
            return recipeManager.getRecipeFor(AWRecipeTypes.get(getTableType()), input, this.level)
                    .map(RecipeHolder::value);
        }
        return ((ServerLevel) this.level).recipeAccess()
                .getRecipeFor(AWRecipeTypes.get(getTableType()), input, this.level)
                .map(RecipeHolder::value);
    }

    /**
     * Runs on the server only. It takes the first recipe for this table type that matches,
     * assembles it, and stores it in result slot 0. It stores EMPTY when nothing matches or the
     * item's feature is disabled. broadcastChanges then sends the result to the client, which
     * never computes it itself.
     */
    public void slotsChanged(@NonNull Container pInventory) {
        if (this.level.isClientSide()) {
            return;
        }
        AWCraftingInput input = this.inventory.asCraftingInput();
        Optional<RecipeHolder<AWRecipe>> maybeRecipe = ((ServerLevel) this.level).recipeAccess()
                .getRecipeFor(AWRecipeTypes.get(getTableType()), input, this.level);
        ItemStack result = ItemStack.EMPTY;
        if (maybeRecipe.isPresent()) {
            AWRecipe recipe = maybeRecipe.get().value();
            ItemStack recipeResult = recipe.assemble(input);
            if (recipeResult.isItemEnabled(this.level.enabledFeatures())) {
                result = recipeResult;
            }
        }
        this.result.setItem(0, result);
        broadcastChanges();
    }

    @Override
    public void removed(@NonNull Player pPlayer) {
        super.removed(pPlayer);
        // On the server, extra outputs are returned to the player or dropped, because their
        // container does not outlive the menu; the computed result is not returned.
        if (!this.level.isClientSide()) {
            clearContainer(pPlayer, this.extra);
        }
    }

    /**
     * Shift-click handler. It returns a copy of the original stack when something moved, so the
     * caller can repeat the move while the slot still holds the same item, e.g. crafting again
     * from a refilled result slot. Returning EMPTY stops that.
     */
    public @NonNull ItemStack quickMoveStack(@NonNull Player pPlayer, int pIndex) {
        ItemStack stackCopy = ItemStack.EMPTY;
        Slot slot = this.slots.get(pIndex);
        if (slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            stackCopy = slotStack.copy();
            // With reverse set to true, the crafted item fills player slots starting from the last
            // use-row slot.
            if (pIndex == RESULT_SLOT_START) {
                slotStack.getItem().onCraftedBy(slotStack, pPlayer);
                if (!this.moveItemStackTo(slotStack, INV_SLOT_START, USE_ROW_SLOT_END, true)) {
                    return ItemStack.EMPTY;
                }
                slot.onQuickCraft(slotStack, stackCopy);
            } else if (pIndex >= INV_SLOT_START && pIndex < USE_ROW_SLOT_END) {
                if (!this.moveItemStackTo(slotStack, GRID_SLOT_START, GRID_SLOT_END, false) && !this.moveItemStackTo(slotStack, SECONDARY_SLOT_START, GRID_SLOT_START, false)) {
                    if (pIndex < USE_ROW_SLOT_START) {
                        if (!this.moveItemStackTo(slotStack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false)) {
                            return ItemStack.EMPTY;
                        }
                    } else if (!this.moveItemStackTo(slotStack, INV_SLOT_START, INV_SLOT_END, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            } else if (!this.moveItemStackTo(slotStack, INV_SLOT_START, USE_ROW_SLOT_END, false)) {
                return ItemStack.EMPTY;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Nothing moved, so EMPTY ends any repeat by the caller.
            if (slotStack.getCount() == stackCopy.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(pPlayer, slotStack);
            // Any part of a crafted stack still left after the move is dropped at the player.
            if (pIndex == RESULT_SLOT_START) {
                pPlayer.drop(slotStack, false);
            }
        }

        return stackCopy;
    }

    @Override
    public boolean canTakeItemForPickAll(@NonNull ItemStack pStack, Slot pSlot) {
        // Keeps double-click collecting from pulling items out of the result slot.
        return pSlot.container != this.result && super.canTakeItemForPickAll(pStack, pSlot);
    }

    public boolean stillValid(@NonNull Player pPlayer) {
        return this.inventory.stillValid(pPlayer);
    }

    /**
     * Adds width × height slots row by row on an 18-pixel pitch, using consecutive container
     * indices from indexStart. For example, indexStart 9 on a 3x3 grid covers indices 9 to 17.
     */
    protected void addGridSlots(Container container, int indexStart, int width, int height, int left, int top) {
        int index = indexStart;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                this.addSlot(new Slot(container, index++, left + x * 18, top + y * 18));
            }
        }
    }
    
    /**
     * Container indices always start at 0. Each slot gets a supplier that previews the current
     * recipe's extra item at the slot's position, or EMPTY when the recipe has fewer extras; with
     * two extras, the slot at index 2 shows nothing.
     */
    protected void addExtraOutputSlots(Container outputContainer, int width, int height, int left, int top) {
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A fixed copy for the lambda, because index keeps changing.
                final int slotIdx = index;
                this.addSlot(new AWExtraResultSlot(outputContainer, index++, left + x * 18, top + y * 18, 
                        () -> getCurrentRecipe()
                                .map(AWRecipe::getExtra)
                                .filter(list -> slotIdx < list.size())
                                .map(list -> list.get(slotIdx).result().create())
                                .orElse(ItemStack.EMPTY)));
            }
        }
    }

    /**
     * Empties tank 0 of the block entity; it does nothing without one or when the tank is already
     * empty.
     */
    public void destroyFluid() {
        if (blockEntity != null) {
            FluidStacksResourceHandler handler = blockEntity.getFluidHandler();
            int amount = handler.getAmountAsInt(0);
            if (amount > 0) {
                // The extraction only takes effect because the root transaction is committed
                // before it closes.
                try (Transaction tx = Transaction.openRoot()) {
                    handler.extract(0, handler.getResource(0), amount, tx);
                    tx.commit();
                }
                // Re-runs the recipe lookup now that the tank has changed.
                this.slotsChanged(this.inventory);
            }
        }
    }

    /**
     * Moves the secondary, grid and extra-output contents into the player's inventory, then
     * recomputes the result. It sends the full menu state so the client matches the emptied table.
     */
    public void clearTable(ServerPlayer player) {
        Inventory playerInv = player.getInventory();

        for (int i = SECONDARY_SLOT_START; i < SECONDARY_SLOT_END; i++) {
            returnSlotToPlayer(this.slots.get(i), playerInv);
        }

        for (int i = GRID_SLOT_START; i < GRID_SLOT_END; i++) {
            returnSlotToPlayer(this.slots.get(i), playerInv);
        }

        for (int i = EXTRA_RESULT_SLOT_START; i < EXTRA_RESULT_SLOT_END; i++) {
            returnSlotToPlayer(this.slots.get(i), playerInv);
        }

        this.slotsChanged(inventory);
        this.broadcastFullState();
    }

    /**
     * Clears the slot before handing the stack over, so the items are never in both places.
     */
    private void returnSlotToPlayer(Slot slot, Inventory playerInv) {
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            slot.set(ItemStack.EMPTY);
            // placeItemBackInInventory drops whatever does not fit.
            playerInv.placeItemBackInInventory(stack);
        }
    }

    public void transferRecipeFromJei(AWRecipe recipe, ServerPlayer player, boolean maxTransfer) {
        // Ignores recipes for another table type or for a tier this table does not satisfy.
        if (recipe.getTableType() != this.getTableType() || !recipe.matchTier(this.getTableTier())) {
            return;
        }

        // Clearing first returns the table's items to the inventory, so they can be reused for
        // this recipe.
        this.clearTable(player);

        Inventory playerInv = player.getInventory();
        // Grid slots in row-major order, gridSize per row.
        List<Slot> gridSlots = this.slots.subList(GRID_SLOT_START, GRID_SLOT_START + GRID_SLOT_COUNT);

        if (recipe instanceof AWShapedRecipe shaped) {
            placeShapedIngredients(shaped, gridSlots, playerInv, maxTransfer);
        }
        else if (recipe instanceof AWShapelessRecipe shapeless) {
            placeShapelessIngredients(shapeless, gridSlots, playerInv, maxTransfer);
        }

        placeSecondaryIngredients(recipe, playerInv, maxTransfer);

        // Recomputes the result from the newly placed items and resyncs the whole menu.
        this.slotsChanged(this.inventory);
        this.broadcastFullState();
    }

    /**
     * Pattern cell (x, y) is at x + y*patternWidth in the ingredient list but at x + y*gridSize in
     * the grid. For example, cell (1, 1) of a 2-wide pattern is ingredient 3 and, on a 5x5 grid,
     * slot 6.
     */
    private void placeShapedIngredients(AWShapedRecipe recipe, List<Slot> gridSlots, Inventory playerInv, boolean maxTransfer) {
        ShapedRecipePattern pattern = recipe.getPattern();
        int patternWidth = pattern.width();
        int patternHeight = pattern.height();

        List<Optional<Ingredient>> ingredients = pattern.ingredients();

        // Each pass adds at most one item per cell. Max transfer repeats up to 64 passes and stops
        // at the first pass that places nothing.
        int maxPasses = maxTransfer ? 64 : 1;

        for (int pass = 0; pass < maxPasses; pass++) {
            boolean placedAnyInPass = false;

            for (int y = 0; y < patternHeight; y++) {
                for (int x = 0; x < patternWidth; x++) {
                    // Cells outside the grid are skipped, and empty pattern cells are left
                    // untouched.
                    if (x < this.gridSize && y < this.gridSize) {
                        Optional<Ingredient> optIngredient = ingredients.get(x + (y * patternWidth));
                        if (optIngredient.isEmpty()) continue;

                        Slot targetSlot = gridSlots.get(x + (y * this.gridSize));

                        if (tryPlaceOneItem(optIngredient.get(), targetSlot, playerInv)) {
                            placedAnyInPass = true;
                        }
                    }
                }
            }

            if (!placedAnyInPass) break;
        }
    }

    /**
     * Ingredient i goes into grid slot i; ingredients beyond the grid's cell count are ignored.
     */
    private void placeShapelessIngredients(AWShapelessRecipe recipe, List<Slot> gridSlots, Inventory playerInv, boolean maxTransfer) {
        List<Ingredient> ingredients = recipe.getIngredients();
        int limit = Math.min(ingredients.size(), gridSlots.size());

        int maxPasses = maxTransfer ? 64 : 1;

        for (int pass = 0; pass < maxPasses; pass++) {
            boolean placedAnyInPass = false;

            for (int i = 0; i < limit; i++) {
                Ingredient ingredient = ingredients.get(i);
                Slot targetSlot = gridSlots.get(i);

                if (tryPlaceOneItem(ingredient, targetSlot, playerInv)) {
                    placedAnyInPass = true;
                }
            }

            if (!placedAnyInPass) break;
        }
    }

    /**
     * Moves one matching item from the first suitable player-inventory stack and reports whether
     * it did. A full slot, limited by both the item's and the slot's maximum, takes nothing.
     */
    private boolean tryPlaceOneItem(Ingredient ingredient, Slot targetSlot, Inventory playerInv) {
        ItemStack current = targetSlot.getItem();

        if (!current.isEmpty() && current.getCount() >= Math.min(current.getMaxStackSize(), targetSlot.getMaxStackSize())) {
            return false;
        }

        for (int invSlot = 0; invSlot < playerInv.getContainerSize(); invSlot++) {
            ItemStack invStack = playerInv.getItem(invSlot);

            if (!invStack.isEmpty() && ingredient.test(invStack)) {

                // An empty slot takes one item split off the stack. A filled slot only takes the
                // same item with the same components, so the scan continues past matching stacks
                // of another variant.
                if (current.isEmpty()) {
                    targetSlot.set(invStack.split(1));
                    return true;
                } else if (ItemStack.isSameItemSameComponents(current, invStack)) {
                    current.grow(1);
                    invStack.shrink(1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requirement i fills secondary slot i, for at most nine requirements. Items come from
     * player-inventory stacks in order until the needed count is met or the inventory runs out.
     */
    private void placeSecondaryIngredients(AWRecipe recipe, Inventory playerInv, boolean maxTransfer) {
        List<AWSizedIngredient> secondaryReqs = recipe.getSecondary();
        if (secondaryReqs == null || secondaryReqs.isEmpty()) return;

        for (int reqIdx = 0; reqIdx < Math.min(secondaryReqs.size(), SECONDARY_SLOT_COUNT); reqIdx++) {
            AWSizedIngredient req = secondaryReqs.get(reqIdx);
            Ingredient ingredient = req.sizedIngredient().ingredient();
            int reqCount = req.sizedIngredient().count();
            int neededDamage = req.damage();

            // Max transfer asks for 64 unless the requirement is a catalyst or needs durability;
            // otherwise it asks for exactly the required count.
            int neededCount = (maxTransfer && !req.catalyst() && neededDamage <= 0) ? 64 : reqCount;

            Slot targetSlot = this.slots.get(SECONDARY_SLOT_START + reqIdx);

            for (int invSlot = 0; invSlot < playerInv.getContainerSize() && neededCount > 0; invSlot++) {
                ItemStack invStack = playerInv.getItem(invSlot);

                if (!invStack.isEmpty() && ingredient.test(invStack)) {
                    // A damageable item must have at least neededDamage durability left. For
                    // example, max 250 with 200 damage leaves 50, which is too little for 60, so
                    // the scan moves on.
                    if (invStack.isDamageableItem() && neededDamage > 0) {
                        int remainingDurability = invStack.getMaxDamage() - invStack.getDamageValue();
                        if (remainingDurability < neededDamage) continue; // -> next invSlot
                    }

                    if (targetSlot.getItem().isEmpty()) {
                        // Bounded by the remaining need, the stack's count and the slot limit.
                        int toMove = Math.min(neededCount, Math.min(invStack.getCount(), targetSlot.getMaxStackSize()));
                        targetSlot.set(invStack.split(toMove));
                        neededCount -= toMove;
                    } 
                    else if (ItemStack.isSameItemSameComponents(targetSlot.getItem(), invStack)) {
                        // Free room uses the slot's limit for this item, so a full slot takes
                        // nothing.
                        int space = targetSlot.getMaxStackSize(invStack) - targetSlot.getItem().getCount();
                        int toMove = Math.min(space, Math.min(neededCount, invStack.getCount()));
                        if (toMove > 0) {
                            targetSlot.getItem().grow(toMove);
                            invStack.shrink(toMove);
                            neededCount -= toMove;
                        }
                    }
                }
            }
        }
    }
}
