// Stand-in for Minecraft's CompoundTag: named values, child tags and lists of child tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * Only an Integer counts here; Minecraft also converts other numeric tags.
     */
    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer i ? i : fallback; }
    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
    public Optional<CompoundTag> getCompound(String key) { return values.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty(); }
    @Override public String toString() { return values.toString(); }
}
