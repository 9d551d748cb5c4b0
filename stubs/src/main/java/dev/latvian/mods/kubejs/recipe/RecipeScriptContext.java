// Stand-in for KubeJS's recipe script context: the script context and the ops recipe JSON is read with.
package dev.latvian.mods.kubejs.recipe;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

import dev.latvian.mods.rhino.Context;

public record RecipeScriptContext(Context cx, Registries registries) {
    public record Registries(DynamicOps<JsonElement> json) {
    }
}
