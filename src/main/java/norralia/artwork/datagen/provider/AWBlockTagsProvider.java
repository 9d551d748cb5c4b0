/*
 * Tags each table block in AWBlocks.BLOCKS with the tool that mines it, chosen by tier alone.
 * Worktables take the axe, workstations the pickaxe, and workshops both; the table type plays no
 * part.
 */
package norralia.artwork.datagen.provider;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.block.AWBlock;
import norralia.artwork.init.AWBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagAppender;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.BlockTagsProvider;

import org.jspecify.annotations.NonNull;

public final class AWBlockTagsProvider extends BlockTagsProvider {
    public AWBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        // Output is written under the artwork namespace.
        super(output, lookupProvider, "artwork");
    }

    @Override
    protected void addTags(HolderLookup.@NonNull Provider registries) {
        // Both appenders are fetched once before the loop and reused, so every block is added to
        // the same two tags.
        final TagAppender<Block, Block> axeTag = this.tag(BlockTags.MINEABLE_WITH_AXE);
        final TagAppender<Block, Block> pickaxeTag = this.tag(BlockTags.MINEABLE_WITH_PICKAXE);

        for (var outerEntry : AWBlocks.BLOCKS.entrySet()) {
            for (var innerEntry : outerEntry.getValue().entrySet()) {
                AWBlock block = innerEntry.getValue().get();
                AWEnumTier tier = innerEntry.getKey();

                switch (tier) {
                    case WORKTABLE -> axeTag.add(block);
                    case WORKSTATION -> pickaxeTag.add(block);
                    case WORKSHOP -> {
                        axeTag.add(block);
                        pickaxeTag.add(block);
                    }
                }
            }
        }
    }
}
