package norralia.artwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.client.gui.screens.AWScreen;
import norralia.artwork.client.gui.screens.WorkshopScreen;
import norralia.artwork.client.gui.screens.WorkstationScreen;
import norralia.artwork.client.gui.screens.WorktableScreen;
import norralia.artwork.menu.AWMenu;

import host.Launcher;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Call;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** J15 and the screen halves of J9, J11 and J13: the table screens as the client opens and uses them. */
class ScreenTest {
    // The stand-in window is 427 x 240, so the 176-wide image starts at x 125.
    static final int LEFT = 125;

    record Opened(BlockPos pos, AWMenu menu, AWScreen<?> screen) {
        int top() {
            return (240 - switch (menu.getTableTier()) {
                case WORKTABLE -> 188;
                case WORKSTATION -> 206;
                case WORKSHOP -> 224;
            }) / 2;
        }
    }

    static Opened open(AWEnumType type, AWEnumTier tier) {
        BlockPos pos = TestHost.place(type, tier);
        Launcher.clientPlayer.experienceLevel = 0;
        Minecraft.getInstance().getSoundManager().played.clear();
        AWMenu menu = TestHost.open(pos);
        AWScreen<?> screen = assertInstanceOf(AWScreen.class, Minecraft.getInstance().screen);
        assertSame(menu.remote, screen.getMenu());
        return new Opened(pos, menu, screen);
    }

    static List<Call> render(AWScreen<?> screen, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics.calls;
    }

    static List<Call> of(List<Call> calls, String kind) {
        return calls.stream().filter(call -> call.kind().equals(kind)).toList();
    }

    static boolean click(AWScreen<?> screen, double x, double y, boolean shift) {
        return screen.mouseClicked(new MouseButtonEvent(x, y, 0, shift), false);
    }

    /** Puts full.json's grid, secondary items and fluid into an open basic worktable. */
    static void fillFullRecipe(Opened table) {
        int grid = AWMenu.GRID_SLOT_START;
        table.menu().getSlot(grid).set(TestHost.stack(Items.IRON_INGOT, 1));
        table.menu().getSlot(grid + 1).set(TestHost.stack(Items.STICK, 1));
        table.menu().getSlot(grid + 3).set(TestHost.stack(Items.STICK, 1));
        table.menu().getSlot(grid + 4).set(TestHost.stack(Items.IRON_INGOT, 1));
        table.menu().getSlot(AWMenu.SECONDARY_SLOT_START).set(TestHost.stack(Items.STICK, 5));
        table.menu().getSlot(AWMenu.SECONDARY_SLOT_START + 1).set(TestHost.stack(Items.IRON_PICKAXE, 1));
        table.menu().getSlot(AWMenu.SECONDARY_SLOT_START + 2).set(TestHost.stack(Items.DIAMOND, 1));
        TestHost.fill(table.pos(), Fluids.WATER, 1000);
    }

    @Test
    void eachTierOpensItsScreenWithBackgroundSizeLabelsAndOffsets() {
        // tier: screen class, image height, clear button and XP box x, fluid bar height
        Object[][] tiers = {
                {AWEnumTier.WORKTABLE, WorktableScreen.class, 188, 84, 52},
                {AWEnumTier.WORKSTATION, WorkstationScreen.class, 206, 93, 70},
                {AWEnumTier.WORKSHOP, WorkshopScreen.class, 224, 111, 88}};
        for (Object[] row : tiers) {
            AWEnumTier tier = (AWEnumTier) row[0];
            Opened table = open(AWEnumType.MASON, tier);
            assertInstanceOf((Class<?>) row[1], table.screen());
            int top = (240 - (int) row[2]) / 2;
            List<Call> calls = render(table.screen(), 0, 0);

            Call background = of(calls, "blit").get(0);
            assertEquals(Identifier.fromNamespaceAndPath("artwork", "textures/gui/mason/" + tier.getName() + ".png"), background.what());
            assertEquals(List.of((float) LEFT, (float) top, 176, 224), List.of(background.x(), background.y(), background.width(), background.height()));
            Call clear = of(calls, "blit").get(1);
            assertEquals(List.of(LEFT + (float) (int) row[3], top + 16f, 9, 9), List.of(clear.x(), clear.y(), clear.width(), clear.height()));

            // Title, then the inventory label at image height - 94: eight outline copies in the
            // type's colour around one black copy.
            List<Call> texts = of(calls, "text");
            assertEquals(18, texts.size());
            for (int label = 0; label < 2; label++) {
                List<Call> copies = texts.subList(label * 9, label * 9 + 9);
                for (Call copy : copies.subList(0, 8)) assertEquals(AWEnumType.MASON.getTextColor(), copy.color());
                Call black = copies.get(8);
                assertEquals(0xFF000000, black.color());
                assertEquals(List.of(LEFT + 8f, label == 0 ? top + 6f : top + (int) row[2] - 94f), List.of(black.x(), black.y()));
                assertEquals(8, copies.stream().filter(copy -> Math.abs(copy.x() - black.x()) + Math.abs(copy.y() - black.y()) > 0).count());
            }
            assertEquals("container.inventory", texts.get(17).what());

            // The fluid bar's box: hovered over its bottom pixel, it lights its whole height.
            Call hover = of(render(table.screen(), LEFT + 8, top + 17 + (int) row[4] - 1), "fill").get(0);
            assertEquals(List.of(LEFT + 8f, top + 17f, 7, (int) row[4], 0x80FFFFFF), List.of(hover.x(), hover.y(), hover.width(), hover.height(), hover.color()));
        }
    }

    @Test
    void xpBoxAndGhostExtrasFollowTheCurrentRecipe() {
        Opened table = open(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        // No recipe: no XP box, no ghost, no shadowed text.
        List<Call> empty = render(table.screen(), 0, 0);
        assertTrue(of(empty, "fill").isEmpty() && of(empty, "item").isEmpty() && of(empty, "text_shadow").isEmpty());

        fillFullRecipe(table);
        List<Call> calls = render(table.screen(), 0, 0);
        Call box = of(calls, "fill").get(0);
        assertEquals(List.of(LEFT + 84f, table.top() + 60f, 66, 10, 0x80555555), List.of(box.x(), box.y(), box.width(), box.height(), box.color()));
        Call text = of(calls, "text_shadow").get(0);
        assertEquals("gui.artwork.tooltip.experience.required_consume(5, 2)", text.what());
        // Red at level 0; scaled so its width fits the box less 4, centred inside it.
        assertEquals(0xFFFF6060, text.color());
        assertEquals(62f / text.width(), text.scale(), 1e-5);
        assertEquals(LEFT + 86f, text.x(), 1e-3);

        Launcher.clientPlayer.experienceLevel = 5;
        assertEquals(0xFF80FF20, of(render(table.screen(), 0, 0), "text_shadow").get(0).color());

        // Ghost previews of the recipe's two extras in the empty extra slots (x 152, y 17 and 35),
        // each dimmed by a translucent fill over the item.
        List<Call> items = of(calls, "item").stream().filter(call -> call.x() == LEFT + 152).toList();
        assertEquals(2, items.size());
        assertEquals(List.of(Items.STICK, Items.IRON_INGOT), items.stream().map(call -> ((net.minecraft.world.item.ItemStack) call.what()).getItem()).toList());
        assertEquals(List.of(table.top() + 17f, table.top() + 35f), items.stream().map(Call::y).toList());
        assertEquals("3", of(calls, "count").stream().filter(call -> call.y() == table.top() + 17 + 9).findFirst().orElseThrow().what());
        assertEquals(2, of(calls, "fill").stream().filter(call -> call.color() == 0x808B8B8B && call.x() == LEFT + 152).count());
        int ghostIndex = calls.indexOf(items.get(0));
        assertEquals(0x808B8B8B, calls.subList(ghostIndex, calls.size()).stream().filter(call -> call.kind().equals("fill")).findFirst().orElseThrow().color());

        // A real item in an extra slot hides that slot's ghost.
        table.menu().getExtra().setItem(0, TestHost.stack(Items.DIAMOND, 1));
        table.menu().broadcastChanges();
        List<Call> filled = of(render(table.screen(), 0, 0), "item").stream().filter(call -> call.x() == LEFT + 152).toList();
        assertEquals(List.of(Items.DIAMOND, Items.IRON_INGOT), filled.stream().map(call -> ((net.minecraft.world.item.ItemStack) call.what()).getItem()).toList());
    }

    @Test
    void fluidBarShowsFillAndTooltipAndShiftClickDestroysTheFluid() {
        Opened table = open(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        int barX = LEFT + 8;
        int barY = table.top() + 17;

        // Empty: nothing drawn, tooltip names the capacity, a shift click sends nothing.
        List<Call> empty = render(table.screen(), barX, barY);
        assertTrue(of(empty, "sprite").isEmpty());
        assertEquals(List.of("gui.artwork.tooltip.fluid.empty(4000)"), of(empty, "tooltip").get(0).what());
        assertFalse(click(table.screen(), barX, barY, true));
        assertTrue(Minecraft.getInstance().getSoundManager().played.isEmpty());

        // 2000 of 4000 mB in the 52-high bar fills its lower 26 pixels with water tiles.
        TestHost.fill(table.pos(), Fluids.WATER, 2000);
        List<Call> calls = render(table.screen(), barX, barY);
        Call scissor = of(calls, "scissor").get(0);
        assertEquals(List.of((float) barX, barY + 26f, 7, 26), List.of(scissor.x(), scissor.y(), scissor.width(), scissor.height()));
        List<Call> tiles = of(calls, "sprite");
        assertEquals(2, tiles.size());
        assertEquals(barY + 52 - 16f, tiles.get(0).y());
        assertEquals(List.of("gui.artwork.tooltip.fluid.amount(fluid_type.minecraft.water, 2000, 4000)", "gui.artwork.tooltip.fluid.destroy"),
                of(calls, "tooltip").get(0).what());
        // Not hovered: no tooltip.
        assertTrue(of(render(table.screen(), 0, 0), "tooltip").isEmpty());

        // A click without shift, or outside the bar, keeps the fluid.
        assertFalse(click(table.screen(), barX, barY, false));
        assertFalse(click(table.screen(), barX + 7, barY, true));
        assertEquals(2000, table.menu().getFluid().getAmount());

        assertTrue(click(table.screen(), barX, barY + 51, true));
        assertTrue(TestHost.table(table.pos()).getFluidHandler().getAmountAsInt(0) == 0);
        assertTrue(table.screen().getMenu().getFluid().isEmpty());
        assertTrue(of(render(table.screen(), 0, 0), "sprite").isEmpty());
    }

    @Test
    void clearButtonReturnsTheTableToThePlayer() {
        Opened table = open(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        fillFullRecipe(table);
        assertFalse(table.menu().getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());

        assertTrue(click(table.screen(), LEFT + 84, table.top() + 16, false));
        assertTrue(TestHost.table(table.pos()).isEmpty());
        assertTrue(table.menu().getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());
        assertEquals(7, TestHost.player().getInventory().countItem(Items.STICK));
        assertEquals(2, TestHost.player().getInventory().countItem(Items.IRON_INGOT));
        assertEquals(1, TestHost.player().getInventory().countItem(Items.IRON_PICKAXE));
        // The screen's own view of the table is empty too.
        assertTrue(of(render(table.screen(), 0, 0), "text_shadow").isEmpty());
    }
}
