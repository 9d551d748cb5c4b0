// Stand-in for NeoForge's block tags provider.
package net.neoforged.neoforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;

/**
 * This stub ignores modId; NeoForge passes it on.
 */
public abstract class BlockTagsProvider extends TagsProvider<Block> {
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, "block", BuiltInRegistries.BLOCK, lookupProvider);
    }
}
