// Stand-in for Minecraft's ValueInput: reads a block entity's values back from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
    public Optional<ValueInput> child(String key) { return tag.getCompound(key).map(ValueInput::new); }
    public List<ValueInput> childrenListOrEmpty(String key) {
        return tag.get(key) instanceof List<?> list ? list.stream().map(t -> new ValueInput((CompoundTag) t)).toList() : List.of();
    }
}
