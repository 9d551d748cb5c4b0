// Stand-in for NeoForge's item tags provider.
package net.neoforged.neoforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.item.Item;

/**
 * This stub ignores modId; NeoForge passes it on.
 */
public abstract class ItemTagsProvider extends TagsProvider<Item> {
    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, "item", BuiltInRegistries.ITEM, lookupProvider);
    }
}
