// Stand-in for Minecraft's PlacementInfo: the ingredients a recipe draws, one item each.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) {
        return new PlacementInfo(List.copyOf(ingredients));
    }
    public static PlacementInfo createFromOptionals(List<Optional<Ingredient>> ingredients) {
        return create(ingredients.stream().flatMap(Optional::stream).toList());
    }
}
