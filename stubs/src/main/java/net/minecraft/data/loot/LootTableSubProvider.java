// Stand-in for Minecraft's loot sub-provider: hands out loot tables by id as JSON.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public interface LootTableSubProvider {
    void generate(BiConsumer<Identifier, JsonObject> output);
}
