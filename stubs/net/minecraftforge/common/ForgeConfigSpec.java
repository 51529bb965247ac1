// Stand-in of Forge 47 for Minecraft 1.20.1 (no registry here serves it): only what the mod and the launcher use.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** The entries of one config file: each with its path, default, comment and rule. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /** The values read from now on come from this data. */
    public void acceptConfig(CommentedConfig data) {
        this.config = data;
    }

    /** True when every entry is present, of its type and in its range. */
    public boolean isCorrect(CommentedConfig data) {
        return values.stream().allMatch(value -> value.valid.test(data.get(value.path)));
    }

    /** Each missing or invalid entry takes its default; every entry gets its comment. */
    public void correct(CommentedConfig data) {
        // Entries that no value of this spec names stay in the data and never count as wrong here,
        // unlike Forge, which removes them.
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(data.get(value.path))) {
                data.set(value.path, value.defaultValue);
            }
            data.setComment(value.path, value.comment);
        }
    }

    /** Forgets the cached values, so the next reads see the data accepted after this. */
    public void afterReload() {
        values.forEach(value -> value.cached = null);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            ((ConfigValue<?>) value).comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final Object defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> read;
        private String comment;
        private ForgeConfigSpec spec;
        private T cached;

        ConfigValue(String path, Object defaultValue, Predicate<Object> valid, Function<Object, T> read) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.read = read;
        }

        /** The value in the loaded file, cached until the next reload. */
        @Override
        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            if (cached == null) {
                // An entry missing from the data gives null here, or a NullPointerException for
                // int, double and enum values, while Forge falls back to the default.
                cached = read.apply(spec.config.get(path));
            }
            return cached;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, value -> value instanceof Boolean, value -> (Boolean) value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, value -> (value instanceof Integer || value instanceof Long)
                    && ((Number) value).longValue() >= min && ((Number) value).longValue() <= max, value -> ((Number) value).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, value -> value instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max, value -> ((Number) value).doubleValue());
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue.name(), value -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .anyMatch(constant -> constant.name().equals(value)), value -> Enum.valueOf(defaultValue.getDeclaringClass(), (String) value));
        }
    }
}
