// Stand-in for KubeJS's schema registry: keeps each recipe type's schema by its id.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RecipeSchemaRegistry {
    public final Map<Identifier, RecipeSchema> schemas = new LinkedHashMap<>();

    public Namespace namespace(String namespace) {
        return (name, schema) -> schemas.put(Identifier.fromNamespaceAndPath(namespace, name), schema);
    }

    public interface Namespace {
        void register(String name, RecipeSchema schema);
    }
}
