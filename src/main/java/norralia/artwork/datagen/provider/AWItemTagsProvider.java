/*
 * Walks AWBlocks.BLOCKS type by type and puts each table block's item into three tags: one shared
 * by all tables, one for its type and one for its tier.
 */
package norralia.artwork.datagen.provider;

import norralia.artwork.api.ids.AWTags;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.init.AWBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagAppender;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ItemTagsProvider;

import org.jspecify.annotations.NonNull;

public class AWItemTagsProvider extends ItemTagsProvider {
    public AWItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider, "artwork");
    }

    @Override
    protected void addTags(HolderLookup.@NonNull Provider provider) {
        final TagAppender<Item, Item> allTag = this.tag(AWTags.Items.ALL_TABLES);

        for (var outerEntry : AWBlocks.BLOCKS.entrySet()) {
            AWEnumType type = outerEntry.getKey();
            // Fetched once per type and reused for every tier of that type.
            final TagAppender<Item, Item> typeTag = this.tag(AWTags.Items.forType(type));

            for (var innerEntry : outerEntry.getValue().entrySet()) {
                AWEnumTier tier = innerEntry.getKey();
                Item item = innerEntry.getValue().get().asItem();
                // Fetched again for each type. Each call for the same tier returns a builder for
                // that same tag, so items from every type collect in one tier tag.
                final TagAppender<Item, Item> tierTag = this.tag(AWTags.Items.forTier(tier));

                allTag.add(item);
                typeTag.add(item);
                tierTag.add(item);
            }
        }
    }
}
