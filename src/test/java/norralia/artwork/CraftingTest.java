package norralia.artwork;

import static norralia.artwork.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.init.AWRecipeTypes;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.menu.WorkstationMenu;
import norralia.artwork.recipe.AWRecipe;

import host.Launcher;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** Recipes from data, opening a table, crafting, shift-click and extras, on the server. */
class CraftingTest {
    static AWRecipe recipe(String path) {
        return (AWRecipe) Launcher.server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("test", path))).orElseThrow().value();
    }

    static void grid(AWMenu menu, int x, int y, Item item, int count) {
        menu.getSlot(AWMenu.GRID_SLOT_START + x + y * menu.getGridSize()).set(stack(item, count));
    }

    static void secondary(AWMenu menu, int index, ItemStack stack) {
        menu.getSlot(AWMenu.SECONDARY_SLOT_START + index).set(stack);
    }

    static Item result(AWMenu menu) {
        return menu.getSlot(0).getItem().getItem();
    }

    /** The full recipe's pattern in the bottom-right of a 3x3 grid, its secondary items, water and levels. */
    static AWMenu fullRecipeLaidOut(AWEnumTier tier, int water, int levels, int pickaxeDamage) {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, tier);
        AWMenu menu = TestHost.open(pos);
        TestHost.fill(pos, Fluids.WATER, water);
        TestHost.player().experienceLevel = levels;
        grid(menu, 1, 1, Items.IRON_INGOT, 1);
        grid(menu, 2, 1, Items.STICK, 1);
        grid(menu, 1, 2, Items.STICK, 1);
        grid(menu, 2, 2, Items.IRON_INGOT, 1);
        secondary(menu, 0, stack(Items.STICK, 3));
        secondary(menu, 1, stack(Items.STICK, 2));
        ItemStack pickaxe = stack(Items.IRON_PICKAXE, 1);
        pickaxe.setDamageValue(pickaxeDamage);
        secondary(menu, 2, pickaxe);
        secondary(menu, 3, stack(Items.DIAMOND, 1));
        return menu;
    }

    @Test
    void recipesFromDataDecodeEveryFieldAndMalformedOnesAreRejected() {
        // full, shapeless, plain, mason, workshop_only and buckets load; the four bad_* files are rejected.
        assertEquals(6, TestHost.loadedRecipes());
        AWRecipe full = recipe("full");
        assertEquals(3, full.getSecondary().size());
        assertEquals(10, full.getSecondary().get(1).damage());
        assertTrue(full.getSecondary().get(2).catalyst());
        assertEquals(1000, full.getFluid().orElseThrow().amount());
        assertEquals(0f, full.getExtra().get(1).chance());
        assertEquals(List.of(0, 1), full.getAvailableTiers());
        assertEquals(5, full.getExperience().required());
        assertSame(SoundEvents.ANVIL_USE, full.getSound().orElseThrow().value());
        // Each type's recipes are its own, and the client reads the same recipes.
        assertEquals(1, ArtWork.instance().getRecipeManager().recipeMap().byType(AWRecipeTypes.get(AWEnumType.MASON)).size());
        assertEquals(4, ArtWork.instance().getRecipeManager().recipeMap().byType(AWRecipeTypes.get(AWEnumType.BASIC)).size());
    }

    @Test
    void usingATableOpensTheMenuOfItsTierOnServerAndClient() {
        BlockPos pos = TestHost.place(AWEnumType.CHEF, AWEnumTier.WORKSTATION);
        AWMenu menu = TestHost.open(pos);
        assertInstanceOf(WorkstationMenu.class, menu);
        assertEquals(13 + 16 + 36, menu.slots.size());
        AWMenu client = (AWMenu) menu.remote;
        assertEquals(pos, client.getBlockEntity().getBlockPos());
        assertTrue(client.getBlockEntity().getLevel().isClientSide());
        assertEquals(AWEnumType.CHEF, client.getTableType());
        assertEquals(4, client.getGridSize());
    }

    @Test
    void shapedCraftConsumesGridSecondaryFluidAndLevels() {
        AWMenu menu = fullRecipeLaidOut(AWEnumTier.WORKTABLE, 1500, 6, 0);
        assertEquals(stack(Items.DIAMOND, 2).toString(), menu.getSlot(0).getItem().toString());
        menu.clicked(0, 0, ClickType.PICKUP, TestHost.player());
        assertEquals(2, menu.getCarried().getCount());
        for (int i = AWMenu.GRID_SLOT_START; i < AWMenu.GRID_SLOT_START + 9; i++) assertTrue(menu.getSlot(i).getItem().isEmpty());
        // Five sticks taken across two slots, the pickaxe damaged, the catalyst kept.
        assertTrue(menu.getSlot(4).getItem().isEmpty() && menu.getSlot(5).getItem().isEmpty());
        assertEquals(10, menu.getSlot(6).getItem().getDamageValue());
        assertEquals(1, menu.getSlot(7).getItem().getCount());
        assertEquals(500, menu.getFluid().getAmount());
        assertEquals(4, TestHost.player().experienceLevel);
        // The certain extra is rolled into the extra slots; the chance-0 one never is.
        assertEquals(stack(Items.STICK, 3).toString(), menu.getExtra().getItem(0).toString());
        assertTrue(menu.getExtra().getItem(1).isEmpty());
        // The craft sound reached the client near the table.
        assertEquals(1, Launcher.clientLevel.sounds.size());
        assertSame(SoundEvents.ANVIL_USE, Launcher.clientLevel.sounds.getFirst().sound());
        assertEquals(Items.AIR, result(menu));
        // Closing the menu hands the waiting extras to the player.
        TestHost.player().closeContainer();
        assertEquals(3, TestHost.player().getInventory().getItem(0).getCount());
    }

    @Test
    void shapedRulesTierTypeFluidToolAndLevels() {
        // The full recipe allows tiers 0 and 1 only; workshop_only allows tier 2 only.
        assertEquals(Items.AIR, result(fullRecipeLaidOut(AWEnumTier.WORKSHOP, 1000, 6, 0)));
        AWMenu workshop = TestHost.open(TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKSHOP));
        for (int x = 0; x < 4; x++) grid(workshop, x, 4, Items.IRON_INGOT, 1);
        assertEquals(Items.BUCKET, result(workshop));
        // Too little water, lava, or a pickaxe with 5 durability left for a cost of 10: no result.
        assertEquals(Items.AIR, result(fullRecipeLaidOut(AWEnumTier.WORKTABLE, 999, 6, 0)));
        assertEquals(Items.AIR, result(fullRecipeLaidOut(AWEnumTier.WORKTABLE, 0, 6, 245)));
        AWMenu lava = fullRecipeLaidOut(AWEnumTier.WORKSTATION, 0, 6, 0);
        TestHost.fill(lava.getBlockEntity().getBlockPos(), Fluids.LAVA, 1000);
        assertEquals(Items.AIR, result(lava));
        // A mason recipe is refused at a basic table and served at a mason table.
        AWMenu basic = TestHost.open(TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE));
        grid(basic, 0, 0, Items.DIAMOND, 1);
        grid(basic, 1, 0, Items.DIAMOND, 1);
        assertEquals(Items.AIR, result(basic));
        AWMenu mason = TestHost.open(TestHost.place(AWEnumType.MASON, AWEnumTier.WORKTABLE));
        grid(mason, 1, 2, Items.DIAMOND, 1);
        grid(mason, 2, 2, Items.DIAMOND, 1);
        assertEquals(Items.IRON_PICKAXE, result(mason));
        // Level 4 of the 5 required: shown but not taken. Creative takes it and keeps its levels.
        AWMenu poor = fullRecipeLaidOut(AWEnumTier.WORKTABLE, 1000, 4, 0);
        poor.clicked(0, 0, ClickType.PICKUP, TestHost.player());
        assertTrue(poor.getCarried().isEmpty());
        TestHost.player().creative = true;
        poor.clicked(0, 0, ClickType.PICKUP, TestHost.player());
        assertEquals(Items.DIAMOND, poor.getCarried().getItem());
        assertEquals(4, TestHost.player().experienceLevel);
    }

    @Test
    void shapelessMatchesAnyCellsWithRemaindersAndExactCount() {
        AWMenu menu = TestHost.open(TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKSTATION));
        grid(menu, 3, 0, Items.STICK, 1);
        grid(menu, 0, 2, Items.WATER_BUCKET, 1);
        grid(menu, 2, 3, Items.STICK, 1);
        assertEquals(Items.IRON_INGOT, result(menu));
        grid(menu, 1, 1, Items.STICK, 1);
        assertEquals(Items.AIR, result(menu));
        menu.getSlot(AWMenu.GRID_SLOT_START + 1 + 4).set(ItemStack.EMPTY);
        menu.clicked(0, 0, ClickType.PICKUP, TestHost.player());
        assertEquals(Items.IRON_INGOT, menu.getCarried().getItem());
        // The bucket stays where the water bucket was.
        assertEquals(Items.BUCKET, menu.getSlot(AWMenu.GRID_SLOT_START + 8).getItem().getItem());
        assertTrue(menu.getSlot(AWMenu.GRID_SLOT_START + 3).getItem().isEmpty());
    }

    @Test
    void shiftClickRoutesResultPlayerItemsAndTableSlots() {
        AWMenu menu = TestHost.open(TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE));
        var inventory = TestHost.player().getInventory();
        // Player items go to the grid first, then back from the table to the player.
        inventory.setItem(9, stack(Items.DIAMOND, 3));
        menu.clicked(AWMenu.GRID_SLOT_START + 9, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(3, menu.getSlot(AWMenu.GRID_SLOT_START).getItem().getCount());
        // The result goes to the hotbar end first, again while it matches: three crafts of 4 sticks.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(12, inventory.getItem(8).getCount());
        // Three crafts in one tick play one sound: the basic type's default.
        assertEquals(1, Launcher.clientLevel.sounds.size());
        assertSame(SoundEvents.WOOD_HIT, Launcher.clientLevel.sounds.getFirst().sound());
        assertTrue(menu.getSlot(AWMenu.GRID_SLOT_START).getItem().isEmpty());
        // With room for 2 of the 4 sticks, the rest is dropped at the player.
        for (int i = 0; i < 36; i++) inventory.setItem(i, stack(Items.IRON_PICKAXE, 1));
        inventory.setItem(8, stack(Items.STICK, 62));
        grid(menu, 0, 0, Items.DIAMOND, 1);
        menu.clicked(0, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(64, inventory.getItem(8).getCount());
        assertEquals(stack(Items.STICK, 2).toString(), TestHost.player().dropped.getFirst().toString());
        // A secondary item goes back to the player.
        inventory.setItem(20, ItemStack.EMPTY);
        secondary(menu, 0, stack(Items.DIAMOND, 1));
        menu.clicked(AWMenu.SECONDARY_SLOT_START, 0, ClickType.QUICK_MOVE, TestHost.player());
        assertEquals(Items.DIAMOND, inventory.getItem(20).getItem());
    }
}
