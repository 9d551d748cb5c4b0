/*
 * Checks that starting the mod registers its content on both sides. The server test runs
 * host.Launcher in a child JVM and searches its printed output, while the client tests boot in
 * this JVM through TestHost and count artwork entries in the registries. Both paths expect 45
 * blocks and items, 3 block entity types, 15 recipe types and 30 serializers.
 */
package norralia.artwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.client.ArtWorkClient;
import norralia.artwork.config.AWClientConfig;
import norralia.artwork.init.AWBlocks;

import host.Launcher;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The mod starts as NeoForge loads it. */
class StartTest {
    /**
     * Counts only keys whose namespace is exactly artwork, so artwork:basic_shaped counts and a
     * minecraft: entry in the same registry does not.
     */
    static long count(net.minecraft.core.Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("artwork")).count();
    }

    @Test
    void dedicatedServerStartRegistersEverything() throws Exception {
        // The server entry point in its own JVM, started as the README starts it.
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-cp", System.getProperty("java.class.path"), "host.Launcher", "server").redirectErrorStream(true).start();
        // Reading to the end of the stream returns once the child closes its output, normally as
        // it exits. Error output is merged in, so both streams are searched.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // Each expected line ends with a space or a bracket, so "blocks: 45 " cannot match
        // "blocks: 450". The configs line expects the server config alone, with no client config
        // on a dedicated server.
        for (String line : new String[] {"blocks: 45 ", "block items: 45 ", "block entity types: 3 ", "menu types: 3 ", "recipe types: 15 ",
                "recipe serializers: 30 ", "payloads: 4 ", "configs: [SERVER]", "creative tab artwork:main: 45 entries"}) {
            assertTrue(out.contains(line), () -> line + " missing in\n" + out);
        }
        // A dedicated server must not print any menu screen line.
        assertTrue(!out.contains("menu screens"), out);
        assertTrue(out.contains("artwork:basic_shaped") && out.contains("artwork:workshop_potter"), out);
    }

    @Test
    void clientStartAddsClientConfigScreensAndConfigScreen() {
        TestHost.boot();
        assertInstanceOf(ArtWorkClient.class, ArtWork.instance());
        assertEquals(45, count(BuiltInRegistries.BLOCK));
        assertEquals(45, count(BuiltInRegistries.ITEM));
        assertEquals(3, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(15, count(BuiltInRegistries.RECIPE_TYPE));
        assertEquals(30, count(BuiltInRegistries.RECIPE_SERIALIZER));
        assertEquals(AWClientConfig.SPEC, Launcher.container.getConfigs().get(ModConfig.Type.CLIENT));
        // This counts every registered screen, not just artwork's, so a screen from anywhere else
        // in the host would change the 3.
        assertEquals(3, MenuScreens.SCREENS.size());
        // The mods list opens NeoForge's configuration screen.
        IConfigScreenFactory factory = Launcher.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(Launcher.container, null));
    }

    @Test
    void creativeTabsListEveryTable() {
        TestHost.boot();
        CreativeModeTab main = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ArtWork.makeId("main"));
        // The display name is compared with its translation key, so the test expects the
        // untranslated key text.
        assertEquals("gui.artwork.creative_tab", main.getDisplayName().getString());
        assertEquals(AWBlocks.get(AWEnumType.BASIC, AWEnumTier.WORKTABLE).get().asItem(), main.getIconItem().getItem());
        assertEquals(45, main.getDisplayItems().size());
        CreativeModeTab functional = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.FUNCTIONAL_BLOCKS.identifier());
        // Compares sets of items, so order and duplicates don't count, but the functional-blocks
        // tab must hold every main-tab item and nothing else.
        assertEquals(main.getDisplayItems().stream().map(ItemStack::getItem).collect(Collectors.toSet()), functional.getDisplayItems().stream().map(ItemStack::getItem).collect(Collectors.toSet()));
    }
}
