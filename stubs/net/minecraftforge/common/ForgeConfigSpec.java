// Stand-in for Forge's class of that name: config values under their section path, each holding
// its default (no config file is read or written here).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped here, while Forge writes it above the value in the config file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        /**
         * Min and max are ignored here, so nothing is range-checked, unlike Forge, which checks
         * loaded values against this range.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            values.put(String.join(".", key), value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(Map.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        /**
         * This always returns the default, while Forge returns the value read from the config file
         * once it is loaded.
         */
        public T get() { return defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }
}
