/*
 * Registers recipe schemas and recipe components with KubeJS. Schema names join the type name with
 * a suffix, so TAILOR gives artwork:tailor_shaped and artwork:tailor_shapeless. Each component is
 * registered under the identifier of its own codec type.
 */
package norralia.artwork.plugin.kubejs;

import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponentType;
import dev.latvian.mods.kubejs.recipe.component.RecipeComponentTypeRegistry;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;

import norralia.artwork.api.reference.AWEnumType;

/**
 * KubeJS plugin, listed in kubejs.plugins.txt: a shaped and a shapeless schema for every table
 * type under the artwork namespace, and the AW codec components.
 */
public class AWKubeJSPlugin implements KubeJSPlugin {
    @Override
    public void registerRecipeSchemas(RecipeSchemaRegistry registry) {
        var namespace = registry.namespace("artwork");
        // Fifteen types give thirty schema names, and all of them point to the same two schema
        // objects.
        for (AWEnumType type : AWEnumType.values()) {
            namespace.register(type.getName() + "_shaped", AWRecipeSchemas.SHAPED);
            namespace.register(type.getName() + "_shapeless", AWRecipeSchemas.SHAPELESS);
        }
    }

    @Override
    public void registerRecipeComponents(RecipeComponentTypeRegistry registry) {
        register(registry, AWCodecComponent.SIZED_INGREDIENT);
        register(registry, AWCodecComponent.CHANCED_RESULT);
        register(registry, AWCodecComponent.EXPERIENCE);
    }

    private static <T> void register(RecipeComponentTypeRegistry registry, AWCodecComponent<T> component) {
        // The registered name comes from the component's type identifier, not from a separate
        // string.
        registry.register(RecipeComponentType.unit(component.type().identifier(), component));
    }
}
