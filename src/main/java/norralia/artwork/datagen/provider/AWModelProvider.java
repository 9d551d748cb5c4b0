/*
 * Gives each table block a single-variant blockstate and an item model. Both point at a block
 * model that this provider does not generate; its path comes from the block's registry name.
 */
package norralia.artwork.datagen.provider;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.block.AWBlock;
import norralia.artwork.init.AWBlocks;

import java.util.Map;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.DeferredBlock;

public class AWModelProvider extends ModelProvider {
    public AWModelProvider(PackOutput output) {
        super(output, "artwork");
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        for (Map<AWEnumTier, DeferredBlock<? extends AWBlock>> tierMap : AWBlocks.BLOCKS.values()) {
            for (DeferredBlock<? extends AWBlock> entry : tierMap.values()) {
                AWBlock block = entry.get();
                String path = entry.getId().getPath();
                String[] split = path.split("_");
                // Swaps the first two underscore-separated parts: a path "x_y" gives
                // artwork:block/y/x. Parts after the second are ignored, and a path with no
                // underscore throws ArrayIndexOutOfBoundsException.
                Identifier modelLocation = ArtWork.makeId("block/" + split[1] + "/" + split[0]);

                blockModels.blockStateOutput.accept(
                        BlockModelGenerators.createSimpleBlock(
                                block,
                                BlockModelGenerators.plainVariant(modelLocation)
                        )
                );

                // The item model reuses the same block model location.
                blockModels.registerSimpleItemModel(block.asItem(), modelLocation);
            }
        }
    }
}
