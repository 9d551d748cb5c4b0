// Stand-in for Minecraft's RecipeMap: loaded recipes grouped by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeMap {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new HashMap<>();
    void add(RecipeHolder<?> holder) {
        byType.computeIfAbsent(holder.value().getType(), t -> new ArrayList<>()).add(holder);
    }
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (Collection<RecipeHolder<T>>) (Collection<?>) byType.getOrDefault(type, List.of());
    }
}
