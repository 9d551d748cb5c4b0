// Stand-in for KubeJS's recipe component registry: keeps each component type by its id.
package dev.latvian.mods.kubejs.recipe.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RecipeComponentTypeRegistry {
    public final Map<Identifier, RecipeComponentType<?>> types = new LinkedHashMap<>();

    public void register(RecipeComponentType<?> type) {
        types.put(type.id(), type);
    }
}
