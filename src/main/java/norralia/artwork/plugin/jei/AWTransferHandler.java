/*
 * Decides whether a JEI recipe can be filled into one of the mod's table menus, and asks the
 * server to do it when JEI requests the actual transfer. transferRecipe first rejects a menu of
 * the wrong table type or tier. It then copies every non-empty stack from the player inventory,
 * the secondary slots and the current grid, and checks the recipe against those copies, shrinking
 * them as each requirement is met. Secondary requirements are checked before grid ingredients, so
 * items spent on tools are not counted again for the grid. It sends a payload only when every
 * check passes and doTransfer is set, and this handler moves no items itself.
 */
package norralia.artwork.plugin.jei;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.network.AWJeiTransferPayload;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.format.AWSizedIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.types.IRecipeHolderType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class AWTransferHandler<M extends AWMenu> implements IRecipeTransferHandler<M, RecipeHolder<AWRecipe>> {
    private final IRecipeTransferHandlerHelper helper;
    private final Class<M> menuClass;
    private final MenuType<M> menuType;
    private final AWEnumTier recipeTier;
    private final AWEnumType recipeType;
    private final IRecipeHolderType<AWRecipe> recipeHolderType;

    public AWTransferHandler(IRecipeTransferHandlerHelper transferHelper,
                             Class<M> menuClass,
                             MenuType<M> menuType,
                             AWEnumTier recipeTier,
                             AWEnumType recipeType) {
        this.helper = transferHelper;
        this.menuClass = menuClass;
        this.menuType = menuType;
        this.recipeTier = recipeTier;
        this.recipeType = recipeType;
        // The key comes from the plugin's static map, so this handler serves the category for
        // exactly one recipe tier and type.
        this.recipeHolderType = AWJEIPlugin.CATEGORY_KEYS.get(recipeTier).get(recipeType);
    }

    @Override
    public @NonNull Class<? extends M> getContainerClass() {
        return menuClass;
    }

    @Override
    public @NonNull Optional<MenuType<M>> getMenuType() {
        // Returns an empty Optional when no menu type was passed in.
        return Optional.ofNullable(menuType);
    }

    @Override
    public @NonNull IRecipeHolderType<AWRecipe> getRecipeType() {
        return recipeHolderType;
    }

    @Override
    public @Nullable IRecipeTransferError transferRecipe(@NonNull M container, @NonNull RecipeHolder<AWRecipe> recipeHolder, @NonNull IRecipeSlotsView recipeSlots, @NonNull Player player, boolean maxTransfer, boolean doTransfer) {
        AWRecipe recipe = recipeHolder.value();
        // A mismatched table is reported as an internal error, not a user error.
        if (container.getTableType() != this.recipeType || !recipe.matchTier(container.getTableTier())) {
            return helper.createInternalError();
        }

        // This pool holds copies, so shrinking them during the checks never changes the real
        // slots. It also lets one stack be shared across several requirements.
        List<ItemStack> available = new ArrayList<>();

        // 1. Player Inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty()) available.add(s.copy());
        }

        // 2. Container slots (secondary slots & current grid)
        // Secondary slots (indices 4-12)
        for (int i = AWMenu.SECONDARY_SLOT_START; i < AWMenu.SECONDARY_SLOT_END; i++) {
            ItemStack s = container.getSlot(i).getItem();
            if (!s.isEmpty()) available.add(s.copy());
        }
        // Grid slots (indices 13 to 13+gridSize*gridSize)
        int gridEnd = AWMenu.GRID_SLOT_START + container.getGridSize() * container.getGridSize();
        for (int i = AWMenu.GRID_SLOT_START; i < gridEnd; i++) {
            ItemStack s = container.getSlot(i).getItem();
            if (!s.isEmpty()) available.add(s.copy());
        }

        // 3. Validation
        List<IRecipeSlotView> allInputSlots = recipeSlots.getSlotViews(RecipeIngredientRole.INPUT);
        // The number of leading input views that belong to the grid for this handler's recipe
        // tier. Views for secondary requirements are expected to follow, so requirement i maps to
        // view gridSlotCount + i.
        int gridSlotCount = switch (recipeTier) {
            case WORKTABLE -> 9;
            case WORKSTATION -> 16;
            case WORKSHOP -> 25;
        };

        // 3a. Secondary requirements check
        List<AWSizedIngredient> secondaryReqs = recipe.getSecondary();
        if (secondaryReqs != null && !secondaryReqs.isEmpty()) {
            List<IRecipeSlotView> missingTools = new ArrayList<>();
            for (int i = 0; i < secondaryReqs.size(); i++) {
                AWSizedIngredient req = secondaryReqs.get(i);
                Ingredient ingredient = req.sizedIngredient().ingredient();
                int neededCount = req.sizedIngredient().count();
                int neededDamage = req.damage();

                boolean satisfied = false;
                for (ItemStack avail : available) {
                    if (avail.isEmpty() || !ingredient.test(avail)) continue;

                    // A damageable item with a damage requirement counts as one whole tool if its
                    // remaining durability is enough. With max 250 and damage 200, 50 remains,
                    // which covers 40 but not 60. If a damageable item needs zero damage, it is
                    // handled by the count branch instead.
                    if (avail.isDamageableItem() && neededDamage > 0) {
                        if ((avail.getMaxDamage() - avail.getDamageValue()) >= neededDamage) {
                            avail.shrink(1); // Consume the tool if it has enough durability left
                            satisfied = true;
                            break;
                        }
                    } else {
                        // Non-damageable requirement: consume by count
                        int take = Math.min(avail.getCount(), neededCount);
                        avail.shrink(take);
                        neededCount -= take;
                        if (neededCount <= 0) {
                            satisfied = true;
                            break;
                        }
                    }
                }
                // An unmet requirement is only listed when a slot view exists at that index.
                if (!satisfied && (gridSlotCount + i) < allInputSlots.size()) {
                    missingTools.add(allInputSlots.get(gridSlotCount + i));
                }
            }

            // All missing tools are reported together, before the grid check runs.
            if (!missingTools.isEmpty()) {
                return helper.createUserErrorForMissingSlots(Component.translatable("jei.artwork.tooltip.transfer.missing_tool"), missingTools);
            }
        }

        // 3b. Grid check (slots 0 to gridSlotCount - 1)
        List<IRecipeSlotView> missingGridSlots = new ArrayList<>();
        for (int i = 0; i < Math.min(gridSlotCount, allInputSlots.size()); i++) {
            IRecipeSlotView slotView = allInputSlots.get(i);
            // A slot view may offer several acceptable stacks. The first variant that matches a
            // pool item by item and components is taken.
            List<ItemStack> variants = slotView.getItemStacks().toList();
            if (variants.isEmpty()) continue;

            boolean found = false;
            for (ItemStack variant : variants) {
                for (ItemStack avail : available) {
                    if (!avail.isEmpty() && ItemStack.isSameItemSameComponents(avail, variant)) {
                        // Taking one item per slot means that three slots needing the same item
                        // require three of that item in the pool.
                        avail.shrink(1); // Consume for subsequent checks
                        found = true;
                        break;
                    }
                }
                if (found) break;
            }
            if (!found) {
                missingGridSlots.add(slotView);
            }
        }

        // Grid errors are only reached after every secondary requirement has passed.
        if (!missingGridSlots.isEmpty()) {
            return helper.createUserErrorForMissingSlots(Component.translatable("jei.tooltip.error.recipe.transfer.missing"), missingGridSlots);
        }

        // 4. Transfer execution
        if (doTransfer) {
            // Only the recipe id and the maxTransfer flag are sent, with no slot or item data.
            ClientPacketDistributor.sendToServer(new AWJeiTransferPayload(recipeHolder.id().identifier(), maxTransfer));
        }

        return null;
    }
}
