/*
 * Event handlers for data generation, all writing into the vanilla pack output. The client handler
 * registers block and item models. The server handler registers block loot tables and block and
 * item tags. Both tag providers receive the same lookupProvider future.
 */
package norralia.artwork.datagen;

import norralia.artwork.datagen.provider.AWBlockLootSubProvider;
import norralia.artwork.datagen.provider.AWBlockTagsProvider;
import norralia.artwork.datagen.provider.AWItemTagsProvider;
import norralia.artwork.datagen.provider.AWModelProvider;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class DataGenerator {
    public static void gatherClientData(GatherDataEvent.Client event) {
        net.minecraft.data.DataGenerator generator = event.getGenerator();
        // true marks this pack to run, so the providers added to it are executed.
        net.minecraft.data.DataGenerator.PackGenerator pack = generator.getVanillaPack(true);

        pack.addProvider(AWModelProvider::new);
    }

    public static void gatherServerData(GatherDataEvent.Server event) {
        net.minecraft.data.DataGenerator generator = event.getGenerator();
        net.minecraft.data.DataGenerator.PackGenerator pack = generator.getVanillaPack(true);
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // The empty set requests no extra required loot tables. The only sub-provider is the block
        // one, built with the BLOCK context parameters.
        pack.addProvider(
                output -> new LootTableProvider(
                        output,
                        Set.of(),
                        List.of(
                                new LootTableProvider.SubProviderEntry(
                                        AWBlockLootSubProvider::new,
                                        LootContextParamSets.BLOCK
                                )
                        ),
                        event.getLookupProvider()
                )
        );

        pack.addProvider(output -> new AWBlockTagsProvider(output, lookupProvider));
        pack.addProvider(output -> new AWItemTagsProvider(output, lookupProvider));
    }
}
