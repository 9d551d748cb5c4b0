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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** The table screens as the client opens and uses them: fluid bar, clear button, XP box and ghost extras. */
class ScreenTest {
    // The stand-in window is 427 x 240: a 176-wide image starts at x 125, a basic worktable's at y 26.
    static final int LEFT = 125;
    static final int TOP = 26;

    static AWScreen<?> open(BlockPos pos) {
        Launcher.clientPlayer.experienceLevel = 0;
        Minecraft.getInstance().getSoundManager().played.clear();
        AWMenu menu = TestHost.open(pos);
        AWScreen<?> screen = assertInstanceOf(AWScreen.class, Minecraft.getInstance().screen);
        assertSame(menu.remote, screen.getMenu());
        return screen;
    }

    static List<Call> render(AWScreen<?> screen, int mouseX, int mouseY, String kind) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics.calls.stream().filter(call -> kind == null || call.kind().equals(kind)).toList();
    }

    static List<Call> extras(AWScreen<?> screen, String kind) {
        return render(screen, 0, 0, kind).stream().filter(call -> call.x() >= LEFT + 152).toList();
    }

    static List<Object> box(Call call) {
        return List.of(call.x(), call.y(), call.width(), call.height(), call.color());
    }

    static boolean click(AWScreen<?> screen, int x, int y, boolean shift) {
        return screen.mouseClicked(new MouseButtonEvent(x, y, 0, shift), false);
    }

    /** A basic worktable holding full.json's fluid, grid and secondary items, its screen open. */
    static AWScreen<?> openFullRecipe(BlockPos pos) {
        AWScreen<?> screen = open(pos);
        AWMenu menu = (AWMenu) TestHost.player().containerMenu;
        TestHost.fill(pos, Fluids.WATER, 1000);
        int grid = AWMenu.GRID_SLOT_START;
        menu.getSlot(grid).set(TestHost.stack(Items.IRON_INGOT, 1));
        menu.getSlot(grid + 1).set(TestHost.stack(Items.STICK, 1));
        menu.getSlot(grid + 3).set(TestHost.stack(Items.STICK, 1));
        menu.getSlot(grid + 4).set(TestHost.stack(Items.IRON_INGOT, 1));
        menu.getSlot(AWMenu.SECONDARY_SLOT_START).set(TestHost.stack(Items.STICK, 5));
        menu.getSlot(AWMenu.SECONDARY_SLOT_START + 1).set(TestHost.stack(Items.IRON_PICKAXE, 1));
        menu.getSlot(AWMenu.SECONDARY_SLOT_START + 2).set(TestHost.stack(Items.DIAMOND, 1));
        return screen;
    }

    @Test
    void eachTierOpensItsScreenWithBackgroundSizeLabelsAndOffsets() {
        // screen class, image height, clear button x, fluid bar height
        Object[][] tiers = {{WorktableScreen.class, 188, 84, 52}, {WorkstationScreen.class, 206, 93, 70}, {WorkshopScreen.class, 224, 111, 88}};
        for (AWEnumTier tier : AWEnumTier.values()) {
            Object[] row = tiers[tier.ordinal()];
            AWScreen<?> screen = open(TestHost.place(AWEnumType.MASON, tier));
            assertInstanceOf((Class<?>) row[0], screen);
            int height = (int) row[1];
            float top = (240 - height) / 2;
            List<Call> blits = render(screen, 0, 0, "blit");
            assertEquals(Identifier.fromNamespaceAndPath("artwork", "textures/gui/mason/" + tier.getName() + ".png"), blits.get(0).what());
            assertEquals(List.of((float) LEFT, top, 176, 224, -1), box(blits.get(0)));
            assertEquals(List.of(LEFT + (float) (int) row[2], top + 16, 9, 9, -1), box(blits.get(1)));

            // Title, then the inventory label at image height - 94: eight copies one pixel off in
            // the type's colour, then one black copy.
            List<Call> texts = render(screen, 0, 0, "text");
            assertEquals(18, texts.size());
            for (int label = 0; label < 2; label++) {
                Call black = texts.get(label * 9 + 8);
                assertEquals(List.of(LEFT + 8f, top + (label == 0 ? 6 : height - 94), 0xFF000000), List.of(black.x(), black.y(), black.color()));
                for (Call copy : texts.subList(label * 9, label * 9 + 8)) {
                    assertEquals(AWEnumType.MASON.getTextColor(), copy.color());
                    assertEquals(1f, Math.max(Math.abs(copy.x() - black.x()), Math.abs(copy.y() - black.y())));
                }
            }

            // The fluid bar, hovered at its bottom pixel, lights its whole box.
            int bar = (int) row[3];
            assertEquals(List.of(LEFT + 8f, top + 17, 7, bar, 0x80FFFFFF), box(render(screen, LEFT + 8, (int) top + 17 + bar - 1, "fill").get(0)));
        }
    }

    @Test
    void xpBoxAndGhostExtrasFollowTheCurrentRecipe() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        // No recipe: no XP box, no ghost, no shadowed text.
        assertTrue(render(open(pos), 0, 0, null).stream().noneMatch(call -> List.of("fill", "item", "text_shadow").contains(call.kind())));

        AWScreen<?> screen = openFullRecipe(pos);
        List<Call> fills = render(screen, 0, 0, "fill");
        assertTrue(fills.stream().anyMatch(call -> box(call).equals(List.of(LEFT + 84f, TOP + 60f, 66, 10, 0x80555555))));
        Call text = render(screen, 0, 0, "text_shadow").get(0);
        assertEquals("gui.artwork.tooltip.experience.required_consume(5, 2)", text.what());
        // Red at level 0 (5 needed); shrunk to the box less 4 and centred in it.
        assertEquals(0xFFFF6060, text.color());
        assertEquals(62f / text.width(), text.scale(), 1e-5);
        assertEquals(LEFT + 86f, text.x(), 1e-3);
        Launcher.clientPlayer.experienceLevel = 5;
        assertEquals(0xFF80FF20, render(screen, 0, 0, "text_shadow").get(0).color());

        // Ghosts of the two extras in the empty extra slots at x 152, each dimmed by a fill.
        List<Call> items = extras(screen, "item");
        assertEquals(List.of(Items.STICK, Items.IRON_INGOT), items.stream().map(call -> ((ItemStack) call.what()).getItem()).toList());
        assertEquals(List.of(LEFT + 152f, TOP + 17f, LEFT + 152f, TOP + 35f), items.stream().flatMap(call -> List.of(call.x(), call.y()).stream()).toList());
        assertEquals("3", extras(screen, "count").get(0).what());
        assertEquals(2, fills.stream().filter(call -> call.color() == 0x808B8B8B && call.width() == 16).count());

        // A real item in an extra slot takes the place of its ghost.
        AWMenu menu = (AWMenu) TestHost.player().containerMenu;
        menu.getExtra().setItem(0, TestHost.stack(Items.DIAMOND, 1));
        menu.broadcastChanges();
        assertEquals(List.of(Items.DIAMOND, Items.IRON_INGOT), extras(screen, "item").stream().map(call -> ((ItemStack) call.what()).getItem()).toList());
    }

    @Test
    void fluidBarShowsFillAndTooltipAndShiftClickDestroysTheFluid() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        AWScreen<?> screen = open(pos);
        int barX = LEFT + 8;
        int barY = TOP + 17;

        // Empty: no fluid drawn, the tooltip names the capacity, a shift click sends nothing.
        assertTrue(render(screen, barX, barY, "sprite").isEmpty());
        assertEquals(List.of("gui.artwork.tooltip.fluid.empty(4000)"), render(screen, barX, barY, "tooltip").get(0).what());
        assertFalse(click(screen, barX, barY, true));
        assertTrue(Minecraft.getInstance().getSoundManager().played.isEmpty());

        // 2000 of 4000 mB in the 52-high bar: water tiles cut to its lower 26 pixels.
        TestHost.fill(pos, Fluids.WATER, 2000);
        assertEquals(List.of((float) barX, barY + 26f, 7, 26, -1), box(render(screen, barX, barY, "scissor").get(0)));
        assertEquals(List.of(barY + 36f, barY + 20f), render(screen, barX, barY, "sprite").stream().map(Call::y).toList());
        assertEquals(List.of("gui.artwork.tooltip.fluid.amount(fluid_type.minecraft.water, 2000, 4000)", "gui.artwork.tooltip.fluid.destroy"),
                render(screen, barX, barY, "tooltip").get(0).what());

        // Without shift the fluid stays; with shift the server's tank empties and the client follows.
        assertFalse(click(screen, barX, barY, false));
        assertTrue(click(screen, barX, barY + 51, true));
        assertEquals(0, TestHost.table(pos).getFluidHandler().getAmountAsInt(0));
        assertTrue(screen.getMenu().getFluid().isEmpty());
    }

    @Test
    void clearButtonReturnsTheTableToThePlayer() {
        BlockPos pos = TestHost.place(AWEnumType.BASIC, AWEnumTier.WORKTABLE);
        AWScreen<?> screen = openFullRecipe(pos);
        AWMenu menu = (AWMenu) TestHost.player().containerMenu;
        assertFalse(menu.getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());

        assertTrue(click(screen, LEFT + 84, TOP + 16, false));
        assertTrue(TestHost.table(pos).isEmpty());
        assertTrue(menu.getSlot(AWMenu.RESULT_SLOT_START).getItem().isEmpty());
        int sticks = 0;
        for (int i = 0; i < 36; i++) sticks += TestHost.player().getInventory().getItem(i).getItem() == Items.STICK ? TestHost.player().getInventory().getItem(i).getCount() : 0;
        assertEquals(7, sticks);
        // The screen's view of the table is empty too: no recipe, no XP box.
        assertTrue(render(screen, 0, 0, "text_shadow").isEmpty());
    }
}
