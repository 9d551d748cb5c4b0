// Stand-in for Minecraft's item model generators: where item model definitions go.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    public final BiConsumer<Item, JsonObject> itemModelOutput;

    public ItemModelGenerators(BiConsumer<Item, JsonObject> itemModelOutput) {
        this.itemModelOutput = itemModelOutput;
    }
}
