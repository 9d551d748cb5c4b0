// Stand-in for KubeJS's string components; ID is written as a full "namespace:path" id.
package dev.latvian.mods.kubejs.recipe.component;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public interface StringComponent {
    RecipeComponent<String> STRING = RecipeComponent.of("string", Codec.STRING, String.class);
    RecipeComponent<String> ID = RecipeComponent.of("id", Identifier.CODEC.xmap(Identifier::toString, Identifier::parse), String.class);
}
