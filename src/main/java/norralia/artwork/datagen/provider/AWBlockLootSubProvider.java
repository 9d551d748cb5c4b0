/*
 * Loot sub-provider that makes every table block in AWBlocks.BLOCKS, across all types and tiers,
 * drop itself.
 */
package norralia.artwork.datagen.provider;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.block.AWBlock;
import norralia.artwork.init.AWBlocks;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.jspecify.annotations.NonNull;

public class AWBlockLootSubProvider extends BlockLootSubProvider {
    public AWBlockLootSubProvider(HolderLookup.Provider registries) {
        // No item is marked explosion resistant, and every feature flag is enabled, so no block is
        // skipped for a disabled feature.
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        for (Block block : this.getKnownBlocks()) {
            this.dropSelf(block);
        }
    }

    @Override
    protected @NonNull Iterable<Block> getKnownBlocks() {
        ArrayList<Block> blocks = new ArrayList<>();

        // Flattens the type-to-tier maps into one list. The base class checks each block in this
        // list for a loot table, so a block missing from the list gets no table.
        for (Map<AWEnumTier, DeferredBlock<? extends AWBlock>> tierMap : AWBlocks.BLOCKS.values()) {
            for (DeferredBlock<? extends AWBlock> blockObject : tierMap.values()) {
                blocks.add(blockObject.get());
            }
        }

        return blocks;
    }
}
