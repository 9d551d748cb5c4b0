// Stand-in for Minecraft's tags provider: writes each tag as data/<ns>/tags/<kind>/<path>.json with its "values".
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final String kind;
    private final Registry<T> registry;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<Identifier, TagAppender<T, T>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, String kind, Registry<T> registry, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.kind = kind;
        this.registry = registry;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    // The same tag always gives the same appender.
    protected TagAppender<T, T> tag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag.location(), id -> new TagAppender<>(registry::getKey));
    }

    /**
     * Minecraft's run takes a CachedOutput and returns a future; this stub blocks on the lookup
     * and writes every file before returning.
     */
    @Override
    public void run() throws IOException {
        addTags(lookupProvider.join());
        for (Map.Entry<Identifier, TagAppender<T, T>> tag : tags.entrySet()) {
            JsonArray values = new JsonArray();
            tag.getValue().values.forEach(id -> values.add(id.toString()));
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveStable(output.json(PackOutput.Target.DATA_PACK, "tags/" + kind, tag.getKey()), json);
        }
    }
}
