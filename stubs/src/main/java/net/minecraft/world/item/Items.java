// Stand-in for Minecraft's Items: the few vanilla items the tests and the README example name, registered by bootstrap().
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    /**
     * AIR is a plain registered item here, while Minecraft makes it the item of the air block.
     */
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().durability(250));
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }
    public static void bootstrap() {
    }
}
