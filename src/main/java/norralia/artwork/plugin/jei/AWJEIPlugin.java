/*
 * Plugs the mod's crafting tables into JEI by creating one recipe category per table tier and
 * type, filling each with the recipes that fit that tier's grid, and tying the categories to
 * blocks, menus and screen areas. A static map built at class load holds the category key for
 * every tier and type pair. Each registration hook and each transfer handler finds its category
 * through that map. Each hook loops over the same tier and type values, so they all agree on the
 * set of categories.
 */
package norralia.artwork.plugin.jei;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.client.gui.screens.WorkshopScreen;
import norralia.artwork.client.gui.screens.WorkstationScreen;
import norralia.artwork.client.gui.screens.WorktableScreen;
import norralia.artwork.init.AWBlocks;
import norralia.artwork.init.AWMenuTypes;
import norralia.artwork.init.AWRecipeTypes;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.menu.WorkshopMenu;
import norralia.artwork.menu.WorkstationMenu;
import norralia.artwork.menu.WorktableMenu;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.AWShapelessRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.types.IRecipeHolderType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

import org.jspecify.annotations.NonNull;

@JeiPlugin
public class AWJEIPlugin implements IModPlugin {
    public static final Identifier PLUGIN_UID = ArtWork.makeId("jei_plugin");

    /**
     * The outer key is the tier and the inner key is the type. The static block fills every pair
     * of enum constants, so any lookup with real constants finds a key.
     */
    public static final Map<AWEnumTier, Map<AWEnumType, IRecipeHolderType<AWRecipe>>> CATEGORY_KEYS = new EnumMap<>(AWEnumTier.class);

    static {
        for (AWEnumType type : AWEnumType.values()) {
            for (AWEnumTier tier : AWEnumTier.values()) {
                Map<AWEnumType, IRecipeHolderType<AWRecipe>> map = CATEGORY_KEYS.computeIfAbsent(tier, t -> new EnumMap<>(AWEnumType.class));
                // The id is the tier name, an underscore, then the type name, turned into a mod
                // identifier. Recipes, catalysts, transfer handlers and GUI areas all reach
                // categories only through these keys.
                map.put(type, IRecipeHolderType.create(ArtWork.makeId(tier.getName() + "_" + type.getName())));
            }
        }
    }

    @Override
    public void registerCategories(@NonNull IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();

        for (AWEnumType type : AWEnumType.values()) {
            for (AWEnumTier tier : AWEnumTier.values()) {
                // Adds one category per type and tier pair, matching the keys built in the static
                // block.
                registration.addRecipeCategories(new AWCategory(guiHelper, type, tier));
            }
        }
    }

    @Override
    public void registerRecipes(@NonNull IRecipeRegistration registration) {
        RecipeManager recipeManager = ArtWork.instance().getRecipeManager();
        // Without a recipe manager nothing is registered, so every category stays empty.
        if (recipeManager == null) return;

        for (AWEnumType type : AWEnumType.values()) {
            for (AWEnumTier tier : AWEnumTier.values()) {
                // Gives the side length of the square grid for the tier. The switch has no
                // default, so a new tier constant needs a case here.
                int maxGridSize = switch (tier) {
                    case WORKTABLE -> 3;
                    case WORKSTATION -> 4;
                    case WORKSHOP -> 5;
                };
                // All recipes of this type are fetched for every tier, and the filter picks the
                // tiers that show each one. One recipe can therefore appear in several tier
                // categories.
                Collection<RecipeHolder<AWRecipe>> recipeHolders = recipeManager.recipeMap().byType(AWRecipeTypes.get(type));

                registration.addRecipes(
                        CATEGORY_KEYS.get(tier).get(type),
                        recipeHolders.stream()
                                .filter(holder -> fitsInTier(holder.value(), tier, maxGridSize))
                                .toList()
                );
            }
        }
    }

    /**
     * A recipe is shown in a tier's category only if matchTier accepts the tier and its shape fits
     * a maxGridSize by maxGridSize grid.
     */
    private static boolean fitsInTier(AWRecipe recipe, AWEnumTier tier, int maxGridSize) {
        if (!recipe.matchTier(tier)) return false;

        if (recipe instanceof AWShapedRecipe shaped) {
            ShapedRecipePattern pattern = shaped.getPattern();
            // For example, a pattern 4 wide and 2 high fails at WORKTABLE (max 3) but passes at
            // WORKSTATION (max 4), provided matchTier accepts that tier.
            return pattern.width() <= maxGridSize && pattern.height() <= maxGridSize;
        } else if (recipe instanceof AWShapelessRecipe shapeless) {
            // Shapeless recipes are limited by ingredient count against the number of cells, so at
            // WORKTABLE 9 ingredients fit and 10 do not.
            return shapeless.getIngredients().size() <= maxGridSize * maxGridSize;
        }

        // Any other recipe subclass is accepted on matchTier alone.
        return true;
    }

    @Override
    public void registerRecipeCatalysts(@NonNull IRecipeCatalystRegistration registration) {
        for (AWEnumType type : AWEnumType.values()) {
            for (AWEnumTier tier : AWEnumTier.values()) {
                // Links each category to the block of the same type and tier, so JEI lists that
                // block as the category's crafting station.
                registration.addCraftingStation(CATEGORY_KEYS.get(tier).get(type), AWBlocks.get(type, tier));
            }
        }
    }

    @Override
    public void registerRecipeTransferHandlers(@NonNull IRecipeTransferRegistration registration) {
        IRecipeTransferHandlerHelper transferHelper = registration.getTransferHelper();

        // Each menu tier gets handlers for its own recipe tier and for every tier with a lower id.
        // A larger table can therefore fill recipes from smaller tiers, but not the other way
        // round.
        for (AWEnumTier menuTier : AWEnumTier.values()) {
            // Container & Menu bindings
            Class<? extends AWMenu> containerClass = switch (menuTier) {
                case WORKTABLE -> WorktableMenu.class;
                case WORKSTATION -> WorkstationMenu.class;
                case WORKSHOP -> WorkshopMenu.class;
            };
            MenuType<? extends AWMenu> menuType = switch (menuTier) {
                case WORKTABLE -> AWMenuTypes.WORKTABLE.get();
                case WORKSTATION -> AWMenuTypes.WORKSTATION.get();
                case WORKSHOP -> AWMenuTypes.WORKSHOP.get();
            };

            for (AWEnumTier recipeTier : AWEnumTier.values()) {
                // Only allow fitting recipe tiers
                if (recipeTier.getId() > menuTier.getId()) continue;

                for (AWEnumType recipeType : AWEnumType.values()) {
                    // Register transfer handlers
                    IRecipeHolderType<AWRecipe> categoryType = CATEGORY_KEYS.get(recipeTier).get(recipeType);
                    // Registers one handler per menu tier, recipe tier and recipe type. The
                    // handler itself later rejects a menu whose table type differs from its recipe
                    // type.
                    registration.addRecipeTransferHandler(new AWTransferHandler(transferHelper, containerClass, menuType, recipeTier, recipeType), categoryType);
                }
            }
        }
    }

    @Override
    public void registerGuiHandlers(@NonNull IGuiHandlerRegistration registration) {
        // Each screen gets one 22 by 15 clickable area that opens the category for that screen's
        // tier and the menu's table type. Here x is 55 plus 35, which gives 90, and y is 35.
        registration.addGuiContainerHandler(WorktableScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NonNull Collection<IGuiClickableArea> getGuiClickableAreas(@NonNull WorktableScreen containerScreen, double guiMouseX, double guiMouseY) {
                AWEnumType tableType = containerScreen.getMenu().getTableType();

                ArrayList<IGuiClickableArea> result = new ArrayList<>();
                int offset = 55;
                result.add(IGuiClickableArea.createBasic(offset + 35, 35, 22, 15, CATEGORY_KEYS.get(AWEnumTier.WORKTABLE).get(tableType)));

                return result;
            }
        });

        registration.addGuiContainerHandler(WorkstationScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NonNull Collection<IGuiClickableArea> getGuiClickableAreas(@NonNull WorkstationScreen containerScreen, double guiMouseX, double guiMouseY) {
                AWEnumType tableType = containerScreen.getMenu().getTableType();

                ArrayList<IGuiClickableArea> result = new ArrayList<>();
                int offset = 44;
                // The workstation area sits at x 99 (44 plus 55) and y 53.
                result.add(IGuiClickableArea.createBasic(offset + 55, 53, 22, 15, CATEGORY_KEYS.get(AWEnumTier.WORKSTATION).get(tableType)));

                return result;
            }
        });

        registration.addGuiContainerHandler(WorkshopScreen.class, new IGuiContainerHandler<>() {
            @Override
            public @NonNull Collection<IGuiClickableArea> getGuiClickableAreas(@NonNull WorkshopScreen containerScreen, double guiMouseX, double guiMouseY) {
                AWEnumType tableType = containerScreen.getMenu().getTableType();

                ArrayList<IGuiClickableArea> result = new ArrayList<>();
                int offset = 33;
                // The workshop area sits at x 112 (33 plus 79) and y 71.
                result.add(IGuiClickableArea.createBasic(offset + 79, 71, 22, 15, CATEGORY_KEYS.get(AWEnumTier.WORKSHOP).get(tableType)));

                return result;
            }
        });
    }

    @Nonnull
    @Override
    public Identifier getPluginUid() {
        return PLUGIN_UID;
    }
}
