// Stand-in for Minecraft's block loot sub-provider: a table per block at <ns>:blocks/<path>.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Map<Identifier, JsonObject> tables = new LinkedHashMap<>();

    /**
     * All three arguments are ignored here; in Minecraft a block whose item is in the
     * explosion-resistant set gets no survives_explosion condition.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
    }

    protected abstract void generate();

    protected abstract Iterable<Block> getKnownBlocks();

    // One roll of the block's own item, kept only if the block survives the explosion that broke it.
    protected void dropSelf(Block block) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", BuiltInRegistries.ITEM.getKey(block.asItem()).toString());
        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:survives_explosion");
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1);
        pool.add("entries", array(entry));
        pool.add("conditions", array(condition));
        JsonObject table = new JsonObject();
        table.add("pools", array(pool));
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        tables.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()), table);
    }

    private static JsonArray array(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    @Override
    public void generate(BiConsumer<Identifier, JsonObject> output) {
        generate();
        tables.forEach(output);
    }
}
