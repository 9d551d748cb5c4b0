// Stand-in for Minecraft's model provider: writes assets/<ns>/blockstates/<path>.json and assets/<ns>/items/<path>.json.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    @Override
    public void run() throws IOException {
        Map<Path, JsonObject> files = new LinkedHashMap<>();
        ItemModelGenerators itemModels = new ItemModelGenerators((item, json) ->
                files.put(output.json(PackOutput.Target.RESOURCE_PACK, "items", BuiltInRegistries.ITEM.getKey(item)), json));
        BlockModelGenerators blockModels = new BlockModelGenerators(state ->
                files.put(output.json(PackOutput.Target.RESOURCE_PACK, "blockstates", BuiltInRegistries.BLOCK.getKey(state.block())), state.json()),
                itemModels.itemModelOutput);
        registerModels(blockModels, itemModels);
        // modId is ignored and nothing is checked; Minecraft's provider fails the run when a block
        // or item has no model definition.
        for (Map.Entry<Path, JsonObject> file : files.entrySet()) DataProvider.saveStable(file.getKey(), file.getValue());
    }
}
