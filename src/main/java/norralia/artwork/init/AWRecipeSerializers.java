/*
 * Registers a shaped and a shapeless recipe serializer for every workstation type, named by
 * appending "_shaped" or "_shapeless" to the type's name; a name of x gives x_shaped and
 * x_shapeless. The holders go into two enum maps keyed by type, so callers can look up the
 * serializer for a type.
 */
package norralia.artwork.init;

import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.recipe.AWShapedRecipe;
import norralia.artwork.recipe.AWShapelessRecipe;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AWRecipeSerializers
{
    public static final DeferredRegister<RecipeSerializer<?>> DR = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "artwork");
    public static final Map<AWEnumType, DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AWShapedRecipe>>> SHAPED = new EnumMap<>(AWEnumType.class);
    public static final Map<AWEnumType, DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AWShapelessRecipe>>> SHAPELESS = new EnumMap<>(AWEnumType.class);

    static
    {
        for (var type : AWEnumType.values())
        {
            var prefix = type.getName();
            // The enhanced-for variable is fresh each iteration, so each supplier captures its own
            // type rather than the last one.
            SHAPED.put(type, DR.register(prefix + "_shaped", () -> AWShapedRecipe.createSerializer(type)));
            SHAPELESS.put(type, DR.register(prefix + "_shapeless", () -> AWShapelessRecipe.createSerializer(type)));
        }
    }
}
