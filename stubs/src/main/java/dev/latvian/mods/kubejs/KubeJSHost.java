// Stand-in for KubeJS's start: loads the plugins listed in kubejs.plugins.txt and turns a script's recipe values into recipe JSON.
package dev.latvian.mods.kubejs;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.RecipeScriptContext;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponent;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponentTypeRegistry;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;
import dev.latvian.mods.rhino.Context;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class KubeJSHost {
    public final RecipeComponentTypeRegistry components = new RecipeComponentTypeRegistry();
    public final RecipeSchemaRegistry schemas = new RecipeSchemaRegistry();
    public final RecipeScriptContext cx = new RecipeScriptContext(new Context(), new RecipeScriptContext.Registries(JsonOps.INSTANCE));

    public static KubeJSHost load() throws Exception {
        KubeJSHost host = new KubeJSHost();
        ClassLoader loader = KubeJSHost.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList()) {
                    KubeJSPlugin plugin = (KubeJSPlugin) Class.forName(line, true, loader).getDeclaredConstructor().newInstance();
                    // Each plugin registers its components and then its schemas before the next
                    // plugin is loaded, unlike KubeJS, which calls each hook on every plugin
                    // before moving to the next hook.
                    plugin.registerRecipeComponents(host.components);
                    plugin.registerRecipeSchemas(host.schemas);
                }
            }
        }
        return host;
    }

    // Values are the script's, by key name; an optional key may be left out, a required one may not.
    @SuppressWarnings("unchecked")
    public JsonObject recipe(Identifier schemaId, Map<String, ?> values) {
        JsonObject json = new JsonObject();
        json.addProperty("type", schemaId.toString());
        for (RecipeKey<?> key : schemas.schemas.get(schemaId).keys()) {
            Object value = values.get(key.name);
            if (value == null && key.optional) continue;
            if (value == null) throw new IllegalArgumentException("Missing recipe key '" + key.name + "' for " + schemaId);
            RecipeComponent<Object> component = (RecipeComponent<Object>) key.component;
            json.add(key.name, component.write(cx, component.wrap(cx, value)));
        }
        return json;
    }
}
