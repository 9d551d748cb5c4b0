/*
 * Tests the work tables' server and client sides together. Payloads go out through
 * ClientPacketDistributor and their effects are checked on the server table and on the client's
 * copy from Launcher.clientLevel. Other tests drain a table's tank through the fluid capability
 * inside committed and rolled-back transactions, and change the server capacity config. Further
 * tests round-trip a table through save and load, play craft sounds with the client config on and
 * off, and pass recipes through their stream codecs. Recipes come from the test pack's "test:"
 * namespace; openFull fills a table for test:full, and the tests that change config values set
 * them back in finally blocks.
 */
package norralia.artwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.blockentity.WorkshopBlockEntity;
import norralia.artwork.config.AWClientConfig;
import norralia.artwork.config.AWServerConfig;
import norralia.artwork.init.AWRecipeSerializers;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.network.AWClearTablePayload;
import norralia.artwork.network.AWDestroyFluidPayload;
import norralia.artwork.network.AWJeiTransferPayload;
import norralia.artwork.recipe.AWRecipe;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.AWShapelessRecipe;

import host.Launcher;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.junit.jupiter.api.Test;

/** Table state over the network, the fluid capability, persistence. */
class NetworkTest {
    /**
     * Looks up a recipe from the test pack by its path, throwing if it is missing, and casts it to
     * AWRecipe.
     */
    static AWRecipe recipe(String name) {
        return (AWRecipe) Launcher.server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE, Identifier.parse("test:" + name))).orElseThrow().value();
    }

    /**
     * Returns the client world's copy of the table, which shows what reached the client.
     */
    static AWBlockEntity client(BlockPos pos) {
        return (AWBlockEntity) Launcher.clientLevel.getBlockEntity(pos);
    }

    /**
     * Adds up the stack sizes of one item across every slot; for example, stacks of 5, 1 and 1
     * sticks give 7.
     */
    static int count(Container container, Item item) {
        int n = 0;
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).getItem() == item) n += container.getItem(i).getCount();
        return n;
    }

    /** A worktable holding test:full's grid, secondary and water, opened: the result shows. */
    static AWMenu openFull(BlockPos pos) {
        AWBlockEntity table = TestHost.table(pos);
        // Slots 0 to 2 take the secondary stacks (5 sticks, a pickaxe, a diamond), and slots 9,
        // 10, 12 and 13 take the grid's ingots and sticks, matching what openFullRecipe in
        // ScreenTest places through the menu's secondary and grid slots.
        table.setItem(0, TestHost.stack(Items.STICK, 5));
        table.setItem(1, TestHost.stack(Items.IRON_PICKAXE, 1));
        table.setItem(2, TestHost.stack(Items.DIAMOND, 1));
        for (int i : new int[] {9, 13}) table.setItem(i, TestHost.stack(Items.IRON_INGOT, 1));
        for (int i : new int[] {10, 12}) table.setItem(i, TestHost.stack(Items.STICK, 1));
        TestHost.fill(pos, Fluids.WATER, 1000);
        AWMenu menu = TestHost.open(pos);
        // The result only shows once grid, secondary items and water are all in place, so later
        // emptying steps can be checked against it.
        assertEquals(Items.DIAMOND, menu.getSlot(AWMenu.RESULT_SLOT_START).getItem().getItem());
        return menu;
    }

    @Test
    void clearButtonReturnsTableToPlayer() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        AWMenu menu = openFull(pos);
        // Three iron ingots in extra slot 1 check that the clear also empties the extra container.
        menu.getExtra().setItem(1, TestHost.stack(Items.IRON_INGOT, 3));
        // A recipe id the server does not know leaves the table as it is.
        ClientPacketDistributor.sendToServer(new AWJeiTransferPayload(Identifier.parse("test:missing"), true));
        // Still 5 sticks in slot 0 shows that the unknown recipe id left the table unchanged.
        assertEquals(5, TestHost.table(pos).getItem(0).getCount());

        ClientPacketDistributor.sendToServer(AWClearTablePayload.INSTANCE);
        Container inv = TestHost.player().getInventory();
        // Sticks: 5 secondary plus 2 from the grid give 7. Iron: 2 from the grid plus 3 extra give
        // 5.
        assertEquals(7, count(inv, Items.STICK));
        assertEquals(5, count(inv, Items.IRON_INGOT));
        // A product of 1 holds only when exactly one pickaxe and exactly one diamond came back.
        assertEquals(1, count(inv, Items.IRON_PICKAXE) * count(inv, Items.DIAMOND));
        assertTrue(TestHost.table(pos).isEmpty() && menu.getExtra().isEmpty());
        assertTrue(menu.getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());
    }

    @Test
    void payloadsWithoutTableMenuDoNothing() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        TestHost.table(pos).setItem(9, TestHost.stack(Items.STICK, 2));
        TestHost.fill(pos, Fluids.WATER, 500);
        ClientPacketDistributor.sendToServer(AWClearTablePayload.INSTANCE);
        ClientPacketDistributor.sendToServer(new AWDestroyFluidPayload());
        assertEquals(2, TestHost.table(pos).getItem(9).getCount());
        assertEquals(500, TestHost.table(pos).getFluidHandler().getAmountAsInt(0));
    }

    @Test
    void destroyFluidEmptiesTankAndRecomputesResult() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        AWMenu menu = openFull(pos);
        ClientPacketDistributor.sendToServer(new AWDestroyFluidPayload());
        assertEquals(0, TestHost.table(pos).getFluidHandler().getAmountAsInt(0));
        // The tank is empty on the client too, and the result clears because test:full needs the
        // water.
        assertEquals(0, client(pos).getFluidHandler().getAmountAsInt(0));
        assertTrue(menu.getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());
        // Again on the empty tank: nothing to destroy, no error.
        ClientPacketDistributor.sendToServer(new AWDestroyFluidPayload());
        assertEquals(0, TestHost.table(pos).getFluidHandler().getAmountAsInt(0));
    }

    @Test
    void pipeFillsAndDrainsEachTierUpToItsCapacity() {
        for (AWEnumTier tier : AWEnumTier.values()) {
            // Capacity doubles per tier: ordinal 0 gives 4000, 1 gives 8000 and 2 gives 16000.
            int capacity = 4000 << tier.ordinal();
            BlockPos pos = TestHost.place(AWEnumType.CHEF, tier);
            // Clearing the unsaved set first means finding pos in it afterwards proves the fill
            // marked the table for saving.
            TestHost.level().unsaved.clear();
            // Over capacity: only up to the tier's capacity goes in, and the change reaches the client.
            assertEquals(capacity, TestHost.fill(pos, Fluids.WATER, capacity + 500));
            assertTrue(TestHost.level().unsaved.contains(pos));
            assertEquals(capacity, client(pos).getFluidHandler().getAmountAsInt(0));
            var pipe = TestHost.level().getCapability(Capabilities.Fluid.BLOCK, pos, Direction.NORTH);
            // The first pass closes the transaction without committing and the second commits, so
            // the client amount should read capacity and then capacity - 1000.
            for (boolean commit : new boolean[] {false, true}) {
                try (Transaction tx = Transaction.openRoot()) {
                    assertEquals(1000, pipe.extract(0, FluidResource.of(Fluids.WATER), 1000, tx));
                    if (commit) tx.commit();
                }
                // Without a commit the extraction is rolled back.
                assertEquals(commit ? capacity - 1000 : capacity, client(pos).getFluidHandler().getAmountAsInt(0));
            }
        }
    }

    @Test
    void configuredCapacityReachesNewTablesWithinBounds() {
        try {
            // Only tables placed after the change pick up the new value, so a fresh table takes
            // 2000 of the 3000 offered.
            AWServerConfig.WORKTABLE_FLUID_CAPACITY.set(2000);
            assertEquals(2000, TestHost.fill(TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE), Fluids.WATER, 3000));
            // A value of 999 is out of the config's allowed range, so setting it throws.
            assertThrows(IllegalArgumentException.class, () -> AWServerConfig.WORKTABLE_FLUID_CAPACITY.set(999));
        } finally {
            // Restored so that later tables get the 4000 mB capacity that other tests expect.
            AWServerConfig.WORKTABLE_FLUID_CAPACITY.set(4000);
        }
    }

    @Test
    void itemsAndFluidSurviveSaveLoadAndReachClient() {
        BlockPos pos = TestHost.place(AWEnumType.MASON, AWEnumTier.WORKSHOP);
        AWBlockEntity table = TestHost.table(pos);
        ItemStack pick = TestHost.stack(Items.IRON_PICKAXE, 1);
        pick.setDamageValue(7);
        table.setItem(3, pick);
        table.setItem(33, TestHost.stack(Items.STICK, 12));
        TestHost.fill(pos, Fluids.LAVA, 1500);
        // A fresh workshop entity loaded from the saved data, and the client copy synced over the
        // network, must both match the server table.
        WorkshopBlockEntity loaded = new WorkshopBlockEntity(pos, table.getBlockState());
        loaded.loadWithComponents(new ValueInput(table.saveWithoutMetadata(TestHost.level().registryAccess())));
        for (AWBlockEntity copy : new AWBlockEntity[] {loaded, client(pos)}) {
            assertEquals(Items.IRON_PICKAXE, copy.getItem(3).getItem());
            assertEquals(7, copy.getItem(3).getDamageValue());
            assertEquals(12, copy.getItem(33).getCount());
            assertEquals(1500, copy.getFluidHandler().getAmountAsInt(0));
            assertEquals(Fluids.LAVA, copy.getFluidHandler().getResource(0).getFluid());
        }
    }

    @Test
    void craftSoundPlaysOnClientUnlessTurnedOff() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        var sounds = Launcher.clientLevel.sounds;
        recipe("full").playCraftSound(TestHost.level(), pos);
        recipe("shapeless").playCraftSound(TestHost.level(), pos);
        // test:full plays the anvil sound and test:shapeless the wood hit, each recorded on the
        // client level in call order.
        assertEquals(SoundEvents.ANVIL_USE, sounds.get(0).sound());
        assertEquals(SoundEvents.WOOD_HIT, sounds.get(1).sound());
        // The sound is centred on the block, and its pitch varies between 0.9 and 1.1.
        assertEquals(pos.getX() + 0.5, sounds.get(0).x());
        assertTrue(sounds.get(0).pitch() >= 0.9F && sounds.get(0).pitch() <= 1.1F);
        try {
            AWClientConfig.ENABLE_CRAFT_SOUNDS.set(false);
            recipe("full").playCraftSound(TestHost.level(), pos);
            // With craft sounds turned off, the count stays at 2.
            assertEquals(2, sounds.size());
        } finally {
            AWClientConfig.ENABLE_CRAFT_SOUNDS.set(true);
        }
    }

    /**
     * Encodes a recipe with its serializer's stream codec, decodes it back and compares the fields
     * every AWRecipe has. A buffer left with no readable bytes shows that the decoder read exactly
     * what the encoder wrote.
     */
    static <T extends AWRecipe> T viaNetwork(RecipeSerializer<T> serializer, T recipe) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), TestHost.level().registryAccess());
        serializer.streamCodec().encode(buf, recipe);
        T copy = serializer.streamCodec().decode(buf);
        assertEquals(0, buf.readableBytes());
        assertEquals(recipe.getTableType(), copy.getTableType());
        assertEquals(recipe.getResult(), copy.getResult());
        assertEquals(recipe.getSecondary(), copy.getSecondary());
        // Fluid requirements are compared through a string of their amount and fluid list, not as
        // objects.
        assertEquals(recipe.getFluid().map(f -> f.amount() + " " + f.ingredient().fluids()), copy.getFluid().map(f -> f.amount() + " " + f.ingredient().fluids()));
        assertEquals(recipe.getExtra(), copy.getExtra());
        assertEquals(recipe.getAvailableTiers(), copy.getAvailableTiers());
        assertEquals(recipe.getExperience(), copy.getExperience());
        // orElseThrow requires the recipe to have a sound; both recipes passed in here do.
        assertEquals(recipe.getSound().orElseThrow().value(), copy.getSound().orElseThrow().value());
        return copy;
    }

    @Test
    void recipesSurviveTheirStreamCodecs() {
        TestHost.boot();
        AWShapedRecipe shaped = (AWShapedRecipe) recipe("full");
        // Pattern width and ingredients are checked on top of viaNetwork, since they are specific
        // to shaped recipes.
        AWShapedRecipe shapedCopy = viaNetwork(AWRecipeSerializers.SHAPED.get(AWEnumType.BASIC).get(), shaped);
        assertEquals(shaped.getPattern().width(), shapedCopy.getPattern().width());
        assertEquals(shaped.getPattern().ingredients(), shapedCopy.getPattern().ingredients());

        RecipeSerializer<AWShapelessRecipe> serializer = AWRecipeSerializers.SHAPELESS.get(AWEnumType.CHEF).get();
        // The shapeless recipe is parsed from JSON through the serializer's codec; an inner array
        // such as ["iron_ingot", "diamond"] is one ingredient that accepts either item.
        AWShapelessRecipe shapeless = serializer.codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString("""
                {"result": {"id": "diamond"}, "ingredients": ["stick", ["iron_ingot", "diamond"]], "fluid": {"ingredient": "lava", "amount": 250},
                 "secondary": [{"ingredient": "iron_pickaxe", "damage": 4, "catalyst": true}], "extra": [{"id": "stick", "chance": 0.5}],
                 "tier": [2], "experience": {"required": 3, "consume": 1}, "sound": "block.anvil.use"}""")).getOrThrow();
        assertEquals(shapeless.getIngredients(), viaNetwork(serializer, shapeless).getIngredients());
    }
}
