// Stand-in for Minecraft's ValueOutput: writes a block entity's values into a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public void putInt(String key, int value) { tag.putInt(key, value); }
    public void putString(String key, String value) { tag.putString(key, value); }
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new ValueOutput(child);
    }
    public ValueOutputList childrenList(String key) {
        List<CompoundTag> list = new ArrayList<>();
        tag.put(key, list);
        return new ValueOutputList(list);
    }

    public record ValueOutputList(List<CompoundTag> tags) {
        public ValueOutput addChild() {
            CompoundTag child = new CompoundTag();
            tags.add(child);
            return new ValueOutput(child);
        }
    }
}
