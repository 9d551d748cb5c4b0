// Stand-in for Minecraft's RecipeManager: recipes decoded from JSON through the registered serializers' codecs.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> byKey = new LinkedHashMap<>();
    private RecipeMap recipes = new RecipeMap();
    public void load(Map<Identifier, JsonElement> json) {
        byKey.clear();
        recipes = new RecipeMap();
        json.forEach((id, element) -> {
            try {
                Identifier type = Identifier.parse(element.getAsJsonObject().get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
                if (serializer == null) throw new IllegalStateException("Unknown recipe serializer " + type);
                Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, element).getOrThrow();
                RecipeHolder<?> holder = new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe);
                byKey.put(holder.id(), holder);
                recipes.add(holder);
            } catch (RuntimeException e) {
                System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        });
    }
    public java.util.Collection<RecipeHolder<?>> getRecipes() {
        return byKey.values();
    }
    public RecipeMap recipeMap() {
        return recipes;
    }
    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(byKey.get(key));
    }
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // Tests every recipe of the type even when the input is empty; Minecraft returns no recipe
        // for an empty input without testing any.
        return recipes.byType(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }
}
