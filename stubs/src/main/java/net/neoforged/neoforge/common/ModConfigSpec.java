// Stand-in for NeoForge's ModConfigSpec: config values by dotted path, with defaults and range bounds.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        /**
         * Drops the lines here, and translation drops its key, whereas NeoForge attaches them to
         * the next value defined.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private String path(String name) {
            return section.isEmpty() ? name : String.join(".", section) + "." + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.put(value.getPath(), value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        /**
         * Gives the default until set, whereas NeoForge throws if the config is not loaded yet.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Integer value) {
            if (value < min || value > max) throw new IllegalArgumentException(getPath() + " must be within " + min + ".." + max + ": " + value);
            super.set(value);
        }
    }
}
