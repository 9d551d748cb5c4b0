// Stand-in for KubeJS's number components.
package dev.latvian.mods.kubejs.recipe.component;

import com.mojang.serialization.Codec;

public interface NumberComponent {
    RecipeComponent<Integer> INT = RecipeComponent.of("int", Codec.INT, Integer.class);
}
