/*
 * Checks that KubeJS picks up the mod's plugin and that a recipe built from script-style data
 * crafts in a real table. KubeJS is loaded once for the class, after the test host boots. The
 * first test checks the registered schemas and components. It then builds a mason shaped recipe
 * from plain maps, loads it into the server's recipe manager and crafts it through a mason
 * worktable menu. The second test calls the codec components' wrap directly and checks that
 * malformed secondary and extra values make recipe building throw.
 */
package norralia.artwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.menu.AWMenu;
import norralia.artwork.plugin.kubejs.AWCodecComponent;
import norralia.artwork.plugin.kubejs.AWRecipeSchemas;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.format.AWExperienceIngredient;
import norralia.artwork.recipe.format.AWSizedIngredient;

import dev.latvian.mods.kubejs.KubeJSHost;

import host.Launcher;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** KubeJS loads the mod's plugin; a script's recipe becomes a working AW recipe. */
class KubeJsTest {
    /**
     * Set once in load and shared by both tests, which use its schemas, components, context (cx)
     * and recipe builder.
     */
    private static KubeJSHost kubejs;

    @BeforeAll
    static void load() throws Exception {
        TestHost.boot();
        kubejs = KubeJSHost.load();
    }

    @AfterAll
    static void reloadPack() throws Exception {
        // Runs after every test here, because scriptRecipeCraftsAtItsTable loads its own one-entry
        // recipe map into the server's recipe manager.
        Launcher.loadDatapack(TestHost.PACK);
    }

    @Test
    void scriptRecipeCraftsAtItsTable() {
        // The map must hold exactly 30 schemas, and the loop checks that each type's _shaped and
        // _shapeless ids map to the very same SHAPED and SHAPELESS instances (assertSame, not
        // equality).
        assertEquals(30, kubejs.schemas.schemas.size());
        for (AWEnumType type : AWEnumType.values()) {
            assertSame(AWRecipeSchemas.SHAPED, kubejs.schemas.schemas.get(Identifier.fromNamespaceAndPath("artwork", type.getName() + "_shaped")));
            assertSame(AWRecipeSchemas.SHAPELESS, kubejs.schemas.schemas.get(Identifier.fromNamespaceAndPath("artwork", type.getName() + "_shapeless")));
        }
        for (String component : List.of("sized_ingredient", "chanced_result", "experience")) {
            // The component id is passed as the failure message, so a failing assertion names the
            // missing component.
            assertTrue(kubejs.components.types.containsKey(Identifier.fromNamespaceAndPath("artwork", component)), component);
        }

        // What a script hands in: plain objects and lists, numbers as doubles.
        var json = kubejs.recipe(Identifier.parse("artwork:mason_shaped"), Map.of(
                "result", Map.of("id", "minecraft:diamond", "count", 2.0),
                "pattern", List.of("DS"),
                "key", Map.of("D", "minecraft:diamond", "S", "minecraft:stick"),
                "secondary", Map.of("ingredient", "minecraft:iron_pickaxe", "damage", 10.0),
                "extra", List.of(Map.of("id", "minecraft:stick", "count", 3.0, "chance", 1.0)),
                "tier", List.of(0.0),
                "experience", Map.of("required", 2.0, "consume", 1.0)));
        // The built JSON is registered under its own id and looked up by its resource key, so the
        // recipe can only be found if it decoded.
        Identifier id = Identifier.parse("kubejs:script_pick");
        Launcher.server.getRecipeManager().load(Map.of(id, json));
        var holder = Launcher.server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE, id)).orElseThrow();
        // The mason_shaped schema must produce the mod's shaped recipe class, not a generic one.
        assertTrue(holder.value() instanceof AWShapedRecipe);

        BlockPos pos = TestHost.place(AWEnumType.MASON, AWEnumTier.WORKTABLE);
        AWMenu menu = TestHost.open(pos);
        // Level 2 exactly meets the recipe's required experience of 2.
        TestHost.player().experienceLevel = 2;
        menu.getSlot(AWMenu.SECONDARY_SLOT_START).set(TestHost.stack(Items.IRON_PICKAXE, 1));
        // A diamond and a stick side by side in the first grid row match the single "DS" pattern
        // row, and with the pickaxe in the secondary slot the result, slot 0, shows a diamond.
        menu.getSlot(AWMenu.GRID_SLOT_START).set(TestHost.stack(Items.DIAMOND, 1));
        menu.getSlot(AWMenu.GRID_SLOT_START + 1).set(TestHost.stack(Items.STICK, 1));
        assertEquals(Items.DIAMOND, menu.getSlot(0).getItem().getItem());

        // Taking the result applies the whole recipe: count 2.0 gives 2 diamonds carried, the grid
        // diamond is used, the pickaxe takes 10 damage, chance 1.0 always yields the 3 extra
        // sticks, and consume 1 drops the level from 2 to 1.
        menu.clicked(0, 0, ClickType.PICKUP, TestHost.player());
        assertEquals(2, menu.getCarried().getCount());
        assertEquals(Items.DIAMOND, menu.getCarried().getItem());
        assertTrue(menu.getSlot(AWMenu.GRID_SLOT_START).getItem().isEmpty());
        assertEquals(10, menu.getSlot(AWMenu.SECONDARY_SLOT_START).getItem().getDamageValue());
        assertEquals(3, menu.getSlot(AWMenu.EXTRA_RESULT_SLOT_START).getItem().getCount());
        assertEquals(1, TestHost.player().experienceLevel);
    }

    @Test
    void wrapPassesBuiltValuesDecodesObjectsAndFailsMalformedOnes() {
        var built = new AWExperienceIngredient(3, 1);
        // An already built value passes through wrap as the same instance, not a re-decoded copy.
        assertSame(built, AWCodecComponent.EXPERIENCE.wrap(kubejs.cx, built));

        // A map with numbers as doubles decodes to a sized ingredient of 3 sticks with catalyst
        // true; the field the map leaves out comes out as 0.
        assertEquals(new AWSizedIngredient(Ingredient.of(Items.STICK), 3, 0, true),
                AWCodecComponent.SIZED_INGREDIENT.wrap(kubejs.cx, Map.of("ingredient", "minecraft:stick", "count", 3.0, "catalyst", true)));

        // A malformed value fails the whole recipe.
        var shapeless = Identifier.parse("artwork:basic_shapeless");
        // A damage of -1 and, below, a chance of 1.5 are both rejected, and building either recipe
        // throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> kubejs.recipe(shapeless, Map.of("result", "minecraft:stick", "ingredients", List.of("minecraft:diamond"),
                "secondary", Map.of("ingredient", "minecraft:iron_pickaxe", "damage", -1.0))));
        assertThrows(IllegalStateException.class, () -> kubejs.recipe(shapeless, Map.of("result", "minecraft:stick", "ingredients", List.of("minecraft:diamond"),
                "extra", Map.of("id", "minecraft:stick", "chance", 1.5))));
    }
}
