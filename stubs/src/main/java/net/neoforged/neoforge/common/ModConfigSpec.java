// Stand-in for NeoForge's ModConfigSpec, so the mod builds and runs here.
package net.neoforged.neoforge.common;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.IConfigSpec;

// Values are filled from a TOML file by night-config. A missing file is written with the defaults;
// a value that is missing, of the wrong type or out of range falls back to its default and the
// file is rewritten corrected.
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig data;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    @Override
    public boolean isLoaded() {
        return data != null;
    }

    @Override
    public void load(Path file) {
        CommentedConfig in = TomlFormat.newConfig(LinkedHashMap::new);
        boolean rewrite = !Files.exists(file);
        if (!rewrite) {
            try (Reader r = Files.newBufferedReader(file)) {
                new TomlParser().parse(r, in, ParsingMode.REPLACE);
            } catch (Exception e) {
                System.err.println("[config] " + file + " is not valid TOML, writing the defaults: " + e.getMessage());
                in = TomlFormat.newConfig(LinkedHashMap::new);
                rewrite = true;
            }
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            Object raw = in.get(v.path);
            if (raw == null || !v.valid.test(raw)) {
                if (raw != null) System.err.println("[config] " + file.getFileName() + ": " + String.join(".", v.path) + " = " + raw + " is not valid, using " + v.def);
                raw = v.def;
                rewrite = true;
            }
            out.set(v.path, raw);
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        sectionComments.forEach(out::setComment);
        data = out;
        this.file = file;
        values.forEach(v -> v.cached = null);
        if (rewrite || leaves(in) != values.size()) save();
    }

    public void save() {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer w = Files.newBufferedWriter(file)) {
                TomlFormat.instance().createWriter().write(data, w);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not write config " + file, e);
        }
    }

    private static int leaves(UnmodifiableConfig c) {
        int n = 0;
        for (Object v : c.valueMap().values()) n += v instanceof UnmodifiableConfig sub ? leaves(sub) : 1;
        return n;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.addAll(split(name));
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v, String name, String extra) {
            v.path = new ArrayList<>(path);
            v.path.addAll(split(name));
            v.comment = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            values.add(v);
            return v;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T def) {
            return add(new ConfigValue<T>(def, def.getClass()::isInstance, raw -> (T) raw), name, null);
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(def), name, null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(def, min, max), name, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(def, min, max), name, "Range: " + min + " ~ " + max);
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: still in " + path);
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ModConfigSpec spec;
        List<String> path;
        String comment;
        private final T def;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T cached;

        ConfigValue(T def, Predicate<Object> valid, Function<Object, T> convert) {
            this.def = def;
            this.valid = valid;
            this.convert = convert;
        }

        @Override
        public T get() {
            if (spec == null || spec.data == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            if (cached == null) cached = convert.apply(spec.data.get(path));
            return cached;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) {
            super(def, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, int min, int max) {
            super(def, raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max, raw -> ((Number) raw).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def, double min, double max) {
            super(def, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, raw -> ((Number) raw).doubleValue());
        }
    }
}
