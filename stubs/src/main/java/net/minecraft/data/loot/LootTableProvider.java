// Stand-in for Minecraft's loot table provider: writes each sub-provider's tables under data/<ns>/loot_table.
package net.minecraft.data.loot;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    /**
     * requiredTables is ignored and no table is validated, unlike Minecraft, which fails when a
     * required table is missing.
     */
    public LootTableProvider(PackOutput output, Set<?> requiredTables, List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public void run() throws IOException {
        Map<Identifier, JsonObject> tables = new LinkedHashMap<>();
        for (SubProviderEntry entry : subProviders) {
            entry.provider().apply(registries.join()).generate((id, table) -> {
                table.addProperty("type", entry.paramSet().toString());
                tables.put(id, table);
            });
        }
        for (Map.Entry<Identifier, JsonObject> table : tables.entrySet()) {
            DataProvider.saveStable(output.json(PackOutput.Target.DATA_PACK, "loot_table", table.getKey()), table.getValue());
        }
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, Identifier paramSet) {
    }
}
