// Stand-in for Minecraft's BuiltInRegistries: the global registries, in the order the host fills them.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /**
     * A plain map here, unlike Minecraft, where the registry of registries is itself a Registry.
     */
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<Fluid> FLUID = create(Registries.FLUID);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        var registry = new Registry<>(key);
        REGISTRIES.put(key, registry);
        return registry;
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        return REGISTRIES.get(key);
    }
}
