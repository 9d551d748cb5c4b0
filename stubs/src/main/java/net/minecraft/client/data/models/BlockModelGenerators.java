// Stand-in for Minecraft's block model generators: blockstate and item model definitions as JSON.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Builds raw JSON where Minecraft builds typed model definitions that codecs turn into JSON, and
 * covers only simple single-model blocks and items.
 */
public class BlockModelGenerators {
    public final Consumer<BlockStateDefinition> blockStateOutput;
    private final BiConsumer<Item, JsonObject> itemModelOutput;

    public BlockModelGenerators(Consumer<BlockStateDefinition> blockStateOutput, BiConsumer<Item, JsonObject> itemModelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
    }

    public static JsonObject plainVariant(Identifier model) {
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.toString());
        return variant;
    }

    // One variant for every state of the block.
    public static BlockStateDefinition createSimpleBlock(Block block, JsonObject variant) {
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return new BlockStateDefinition(block, json);
    }

    public void registerSimpleItemModel(Item item, Identifier model) {
        JsonObject plain = new JsonObject();
        plain.addProperty("type", "minecraft:model");
        plain.addProperty("model", model.toString());
        JsonObject json = new JsonObject();
        json.add("model", plain);
        itemModelOutput.accept(item, json);
    }

    public record BlockStateDefinition(Block block, JsonObject json) {
    }
}
