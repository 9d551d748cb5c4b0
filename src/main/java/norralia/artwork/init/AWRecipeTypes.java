/*
 * Registers one recipe type per workstation type, named after that type, and keeps the holders in
 * an enum map for lookup.
 */
package norralia.artwork.init;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.recipe.AWRecipe;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AWRecipeTypes
{
    public static final DeferredRegister<RecipeType<?>> DR = DeferredRegister.create(Registries.RECIPE_TYPE, "artwork");
    public static final Map<AWEnumType, DeferredHolder<RecipeType<?>, RecipeType<AWRecipe>>> TYPES = new EnumMap<>(AWEnumType.class);

    static
    {
        for (var type : AWEnumType.values())
        {
            var name = type.getName();
            // RecipeType.simple builds a type whose string form is the given id, so the type's
            // name serves as both registry path and display id.
            var holder = DR.register(name, () -> RecipeType.<AWRecipe>simple(ArtWork.makeId(name)));
            TYPES.put(type, holder);
        }
    }

    /**
     * Resolves the holder immediately, so it works only after recipe types are registered, and it
     * throws a NullPointerException for a type missing from the map.
     */
    public static RecipeType<AWRecipe> get(AWEnumType type)
    {
        return TYPES.get(type).get();
    }
}
