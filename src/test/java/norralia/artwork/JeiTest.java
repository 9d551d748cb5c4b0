/*
 * Loads the mod's JEI plugin into a test JEI host once, then checks what it registers and how a
 * category lays out, draws and explains a recipe. It also checks how the transfer handler moves a
 * recipe's items from the player's inventory into the open table. Two static fields are shared:
 * jei is created on the first category call, and shown holds the layout of the last transfer,
 * which later assertions use to match error slots. Recipes are looked up on the running server by
 * path, and transfers act on menu.remote.
 */
package norralia.artwork;

import static norralia.artwork.TestHost.stack;
import static norralia.artwork.api.reference.AWEnumTier.WORKSHOP;
import static norralia.artwork.api.reference.AWEnumTier.WORKTABLE;
import static norralia.artwork.api.reference.AWEnumType.BASIC;
import static norralia.artwork.api.reference.AWEnumType.MASON;
import static norralia.artwork.api.reference.AWEnumType.POTTER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.client.gui.screens.WorkshopScreen;
import norralia.artwork.client.gui.screens.WorkstationScreen;
import norralia.artwork.client.gui.screens.WorktableScreen;
import norralia.artwork.init.AWBlocks;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.network.AWJeiTransferPayload;
import norralia.artwork.plugin.jei.AWJEIPlugin;
import norralia.artwork.recipe.AWRecipe;

import host.Launcher;

import java.util.List;
import java.util.stream.IntStream;

import mezz.jei.JeiHost;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

/** JEI runs the mod's plugin, shows each table's recipes and moves one into the open table. */
@SuppressWarnings("unchecked")
class JeiTest {
    /**
     * Built lazily on the first category call and kept for the whole class, so later tests reuse
     * the same plugin run.
     */
    private static JeiHost jei;
    /**
     * Set by each transfer call, so a test can compare error slots with the slots of the layout
     * that was shown.
     */
    private static JeiHost.Layout shown;

    static IRecipeType<RecipeHolder<AWRecipe>> key(AWEnumTier tier, AWEnumType type) {
        // CATEGORY_KEYS is indexed first by tier and then by type.
        return AWJEIPlugin.CATEGORY_KEYS.get(tier).get(type);
    }

    static IRecipeCategory<RecipeHolder<AWRecipe>> category(AWEnumTier tier, AWEnumType type) throws Exception {
        TestHost.boot();
        if (jei == null) jei = JeiHost.load(AWJEIPlugin.class);
        // Categories are matched by identity with the key, so the plugin's categories must hold
        // the same key objects as CATEGORY_KEYS.
        return (IRecipeCategory<RecipeHolder<AWRecipe>>) jei.categories.stream().filter(c -> c.getRecipeType() == key(tier, type)).findFirst().orElseThrow();
    }

    static List<String> recipes(AWEnumTier tier, AWEnumType type) throws Exception {
        category(tier, type);
        // Only the four names the assertions mention pass the filter, so other recipes in a
        // category leave the compared list unchanged; sorting makes the order stable.
        return jei.recipes.get(key(tier, type)).stream().map(r -> ((RecipeHolder<?>) r).id().identifier().getPath())
                .filter(List.of("full", "mason", "shapeless", "workshop_only")::contains).sorted().toList();
    }

    static RecipeHolder<AWRecipe> recipe(String name) {
        // The search is by path alone, so recipe names must be unique across namespaces in the
        // test data.
        return (RecipeHolder<AWRecipe>) Launcher.server.getRecipeManager().getRecipes().stream().filter(h -> h.id().identifier().getPath().equals(name)).findFirst().orElseThrow();
    }

    /** The filled secondary (0-8) and grid (9 on) slots of the server's table. */
    static String table(AWMenu menu) {
        // The range holds 9 plus gridSize squared indices, all counted from SECONDARY_SLOT_START:
        // that is 18 on a 3x3 worktable. Stripping minecraft: keeps the strings short.
        return IntStream.range(0, 9 + menu.getGridSize() * menu.getGridSize()).filter(i -> menu.getSlot(AWMenu.SECONDARY_SLOT_START + i).hasItem())
                .mapToObj(i -> i + "=" + menu.getSlot(AWMenu.SECONDARY_SLOT_START + i).getItem()).toList().toString().replace("minecraft:", "");
    }

    static AWMenu open(AWEnumType type, AWEnumTier tier, ItemStack... inventory) {
        var pos = TestHost.place(type, tier);
        // The items are set before the menu opens, starting at inventory slot 0.
        for (int i = 0; i < inventory.length; i++) TestHost.player().getInventory().setItem(i, inventory[i]);
        return TestHost.open(pos);
    }

    /** The player presses transfer on the recipe's worktable category over the client menu. */
    static IRecipeTransferError transfer(AWMenu menu, String name, boolean maxTransfer) throws Exception {
        RecipeHolder<AWRecipe> holder = recipe(name);
        // The worktable category of the recipe's own type is used whatever table is open, so a
        // mismatched table tests the handler's refusal.
        var category = category(WORKTABLE, holder.value().getTableType());
        shown = jei.layout(category, holder);
        var handler = (IRecipeTransferHandler<AWMenu, RecipeHolder<AWRecipe>>) jei.transferHandler(menu.remote, category.getRecipeType());
        // The final true asks the handler to carry out the transfer, not only to check it. A null
        // result means success.
        return handler.transferRecipe((AWMenu) menu.remote, holder, shown, Launcher.clientPlayer, maxTransfer, true);
    }

    static List<Object> drawn(JeiHost.Slot slot) {
        var graphics = new GuiGraphicsExtractor();
        // Draws the overlay into a recording graphics object and returns what each call drew, such
        // as a label's text.
        slot.overlay.draw(graphics, 0, 0);
        return graphics.calls.stream().map(GuiGraphicsExtractor.Call::what).toList();
    }

    @Test
    void pluginRegistersCategoriesRecipesByTierCatalystsHandlersAndClickAreas() throws Exception {
        var shop = category(WORKSHOP, BASIC);
        // 45 categories and 45 catalyst entries match fifteen types times three tiers; there are
        // twice as many transfer handlers.
        assertEquals(List.of(45, 45, 90), List.of(jei.categories.size(), jei.catalysts.size(), jei.transferHandlers.size()));
        assertEquals(List.of("block.artwork.workshop_basic", 170, 138), List.of(shop.getTitle().getString(), shop.getWidth(), shop.getHeight()));
        var graphics = new GuiGraphicsExtractor();
        shop.draw(recipe("shapeless"), jei.layout(shop, recipe("shapeless")), graphics, 0, 0);
        // The first draw call is the background, chosen by type folder and tier name.
        assertEquals(Identifier.parse("artwork:textures/gui/basic/workshop.png"), graphics.calls.get(0).what());
        assertEquals(AWBlocks.get(BASIC, WORKSHOP).get().asItem(), ((JeiHost.ItemDrawable) shop.getIcon()).stack().getItem());
        // Each category's only catalyst is the table block of the same type and tier.
        assertEquals(List.of(AWBlocks.get(MASON, WORKSHOP)), jei.catalysts.get(key(WORKSHOP, MASON)));
        // full is for tiers 0 and 1, workshop_only for tier 2, shapeless and mason for every tier.
        assertEquals(List.of("full", "shapeless"), recipes(AWEnumTier.WORKSTATION, BASIC));
        assertEquals(List.of("shapeless", "workshop_only"), recipes(WORKSHOP, BASIC));
        assertEquals(List.of("mason"), recipes(WORKTABLE, MASON));

        var screens = List.of(WorktableScreen.class, WorkstationScreen.class, WorkshopScreen.class);
        // Click area positions for each tier's screen, indexed by tier id; every area is 22 by 15.
        int[][] areas = {{90, 35}, {99, 53}, {112, 71}};
        for (AWEnumTier tier : AWEnumTier.values()) {
            var client = open(MASON, tier).remote;
            for (AWEnumTier recipeTier : AWEnumTier.values()) {
                // A table accepts recipes of its own tier and lower ones: a workstation, with id
                // 1, gets handlers for tiers 0 and 1 but not for tier 2.
                assertEquals(recipeTier.getId() <= tier.getId(), jei.transferHandler(client, key(recipeTier, MASON)) != null);
            }
            // The screens list is in tier-id order, so the id picks the right screen class.
            var handler = (IGuiContainerHandler<Object>) jei.guiHandlers.get(screens.get(tier.getId()));
            int[] at = areas[tier.getId()];
            assertEquals(List.of(IGuiClickableArea.createBasic(at[0], at[1], 22, 15, key(tier, MASON))), List.copyOf(handler.getGuiClickableAreas(Minecraft.getInstance().screen, 0, 0)));
        }
    }

    @Test
    void categoryLaysOutAndDrawsRecipe() throws Exception {
        var table = category(WORKTABLE, BASIC);
        // Each listed slot is its x,y, followed by its ingredients only when it holds items and is
        // not the tank, so empty grid cells and unused secondary slots show only a position.
        var layout = jei.layout(table, recipe("full"));
        // Output, two extras, nine grid cells, nine secondary slots, then the tank.
        assertEquals("[121,32[2 diamond], 149,14[3 stick], 149,32[1 iron_ingot], 27,14[1 iron_ingot], 45,14[1 stick], "
                + "63,14, 27,32[1 stick], 45,32[1 iron_ingot], 63,32, 27,50, 45,50, 63,50, 5,72[5 stick], 23,72[1 iron_pickaxe], "
                + "41,72[1 diamond], 59,72, 77,72, 95,72, 113,72, 131,72, 149,72, 5,14]",
                layout.slots.stream().map(s -> s.x + "," + s.y + (s.ingredients.isEmpty() || s.fluidWidth > 0 ? "" : s.ingredients)).toList().toString().replace("minecraft:", ""));
        // The 0% extra, the damaged tool and the catalyst get overlays and tooltips; the sure extra and counted stick none.
        var slots = layout.slots;
        // Layout indices 2, 13 and 14 are the chance-0 extra, the pickaxe and the catalyst
        // diamond; each overlay draws one short label.
        assertEquals(List.of(List.of("0%"), List.of("-10"), List.of("*")), List.of(drawn(slots.get(2)), drawn(slots.get(13)), drawn(slots.get(14))));
        // Slot 1, the sure extra, and slot 12, the five sticks, have empty tooltips. The others
        // are compared as translation keys with their arguments.
        assertEquals("[[], [jei.artwork.tooltip.chance(0.00%)], [], [jei.artwork.tooltip.damage(10)], [jei.artwork.tooltip.not_consumed]]",
                List.of(slots.get(1).tooltip(), slots.get(2).tooltip(), slots.get(12).tooltip(), slots.get(13).tooltip(), slots.get(14).tooltip()).toString());
        // The tank shows the required 1000 as half of its gauge; the transfer button sits bottom right.
        var tank = slots.get(21);
        // Index 21 is 1 + 2 + 9 + 9, the first slot after all the item slots.
        var water = (FluidStack) tank.ingredients.get(0);
        // The 7 by 52 size matches the tank on the worktable screen.
        assertEquals(List.of(Fluids.WATER, 1000, 2000L, 7, 52, 159, 93), List.of(water.getFluid(), water.getAmount(), tank.fluidCapacity, tank.fluidWidth, tank.fluidHeight, layout.transferButtonX, layout.transferButtonY));

        var graphics = new GuiGraphicsExtractor();
        // Both draws record into one graphics object, so the shapeless calls follow the full ones.
        table.draw(recipe("full"), layout, graphics, 0, 0);
        table.draw(recipe("shapeless"), layout, graphics, 0, 0);
        // The background, the XP box with its text, then the next background and the shapeless icon.
        var calls = graphics.calls;
        // Only the full recipe, which needs levels, adds the fill and its text; only the shapeless
        // one adds the icon blit.
        assertEquals("[blit, fill, text_shadow, blit, blit]", calls.stream().map(GuiGraphicsExtractor.Call::kind).toList().toString());
        // The XP box starts at 81,57 and is 66 wide; the key carries the 5 levels required and the
        // 2 consumed.
        assertEquals(List.of(81f, 57f, 66, "gui.artwork.tooltip.experience.required_consume(5, 2)"), List.of(calls.get(1).x(), calls.get(1).y(), calls.get(1).width(), calls.get(2).what()));
        assertEquals(List.of(Identifier.parse("artwork:textures/gui/extra/recipe_shapeless.png"), 157f, 2f), List.of(calls.get(4).what(), calls.get(4).x(), calls.get(4).y()));
        var tooltip = new JeiHost.Tooltip();
        // Of the three requests, only the shapeless recipe with the mouse at 160,5 over its icon
        // adds a line: 150,5 misses the icon, and the full recipe has none.
        table.getTooltip(tooltip, recipe("shapeless"), layout, 160, 5);
        table.getTooltip(tooltip, recipe("shapeless"), layout, 150, 5);
        table.getTooltip(tooltip, recipe("full"), layout, 160, 5);
        assertEquals("[jei.tooltip.shapeless.recipe]", tooltip.lines.toString());
    }

    @Test
    void transferFillsTableFromInventory() throws Exception {
        // The inventory covers the items of full with two sticks to spare, plus the water bucket
        // that the shapeless recipe needs later.
        AWMenu menu = open(BASIC, WORKTABLE, stack(Items.IRON_INGOT, 2), stack(Items.STICK, 9), stack(Items.IRON_PICKAXE, 1), stack(Items.DIAMOND, 1), stack(Items.WATER_BUCKET, 1));
        assertNull(transfer(menu, "full", false));
        // The secondary slots take the sticks, pickaxe and diamond, and the shaped pattern lands
        // in the top-left corner: indices 9, 10, 12 and 13 are cells (0,0), (1,0), (0,1) and
        // (1,1).
        assertEquals("[0=5 stick, 1=1 iron_pickaxe, 2=1 diamond, 9=1 iron_ingot, 10=1 stick, 12=1 stick, 13=1 iron_ingot]", table(menu));
        // The next recipe first clears the table back into the inventory.
        assertNull(transfer(menu, "shapeless", false));
        // The three shapeless items fill the first row's cells in order.
        assertEquals("[9=1 water_bucket, 10=1 stick, 11=1 stick]", table(menu));
        // A recipe the server does not know does nothing.
        String filled = table(menu);
        // The payload is sent directly, without the JEI handler, to exercise the server's own
        // recipe lookup.
        ClientPacketDistributor.sendToServer(new AWJeiTransferPayload(Identifier.parse("test:unknown"), false));
        assertEquals(filled, table(menu));
    }

    @Test
    void maxTransferFillsUpTo64() throws Exception {
        // Ten ingots and three full stacks of sticks are enough for many crafts, so the stick
        // slots are held back only by the cap of 64.
        AWMenu menu = open(BASIC, WORKTABLE, stack(Items.IRON_INGOT, 10), stack(Items.STICK, 64), stack(Items.STICK, 64), stack(Items.STICK, 64),
                stack(Items.IRON_PICKAXE, 1), stack(Items.IRON_PICKAXE, 1), stack(Items.DIAMOND, 3));
        assertNull(transfer(menu, "full", true));
        // All three stick slots reach 64, the ten ingots split five to each ingot cell, and the
        // pickaxe and diamond stay at one.
        assertEquals("[0=64 stick, 1=1 iron_pickaxe, 2=1 diamond, 9=5 iron_ingot, 10=64 stick, 12=64 stick, 13=5 iron_ingot]", table(menu));
        // Buckets stack to 16: the secondary slot takes no more from a second stack.
        menu = open(POTTER, WORKTABLE, stack(Items.WATER_BUCKET, 1), stack(Items.BUCKET, 10), stack(Items.BUCKET, 10));
        assertNull(transfer(menu, "buckets", true));
        // The grid keeps one water bucket, whose stack size is one.
        assertEquals("[0=16 bucket, 9=1 water_bucket]", table(menu));
    }

    @Test
    void transferAnswersErrorsAndSkipsDamagedTools() throws Exception {
        // Another table type, or a tier the recipe is not for: an internal error.
        assertEquals(IRecipeTransferError.Type.INTERNAL, transfer(open(MASON, WORKTABLE), "full", false).getType());
        assertEquals(IRecipeTransferError.Type.INTERNAL, transfer(open(BASIC, WORKSHOP), "full", false).getType());

        // A pickaxe with 5 uses left cannot take 10 damage: the tool slot is named, and nothing moves.
        ItemStack worn = stack(Items.IRON_PICKAXE, 1);
        // An iron pickaxe has 250 durability, so damage 245 leaves 5 uses.
        worn.setDamageValue(245);
        AWMenu menu = open(BASIC, WORKTABLE, worn, stack(Items.IRON_INGOT, 1), stack(Items.STICK, 7), stack(Items.DIAMOND, 1));
        var error = (IRecipeTransferError.Error) transfer(menu, "full", false);
        assertEquals("jei.artwork.tooltip.transfer.missing_tool", error.message().getString());
        // Layout index 13 is the pickaxe's slot, the second secondary slot.
        assertEquals(List.of(shown.slots.get(13)), List.copyOf(error.slots()));
        // With a sound pickaxe the grid is short of its second iron ingot, in the fifth cell.
        TestHost.player().getInventory().setItem(4, stack(Items.IRON_PICKAXE, 1));
        menu.broadcastChanges();
        error = (IRecipeTransferError.Error) transfer(menu, "full", false);
        assertEquals("jei.tooltip.error.recipe.transfer.missing", error.message().getString());
        // Cell 4 is the middle of the 3x3 grid, at layout index 3 + 4 after the output and the two
        // extras.
        assertEquals(List.of(shown.slots.get(3 + 4)), List.copyOf(error.slots()));
        assertEquals("[]", table(menu));
        // The server passes over the worn pickaxe for the sound one.
        TestHost.player().getInventory().setItem(5, stack(Items.IRON_INGOT, 1));
        menu.broadcastChanges();
        assertNull(transfer(menu, "full", false));
        // Secondary slot 1 holds the undamaged pickaxe, and the worn one stays in inventory slot 0
        // with its 245 damage.
        assertEquals(List.of(0, 245), List.of(menu.getSlot(AWMenu.SECONDARY_SLOT_START + 1).getItem().getDamageValue(), TestHost.player().getInventory().getItem(0).getDamageValue()));
    }
}
