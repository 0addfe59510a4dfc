// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec, written from the mod's calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

// A config's layout (sections and values in definition order) and the values loaded into it.
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");

    private final List<Section> sections;
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<Section> sections, List<ConfigValue<?>> values) {
        this.sections = List.copyOf(sections);
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads the file into the values: writes it with the defaults if it is missing; otherwise puts
     * every missing or mistyped value back to its default, clamps a number out of its range to the
     * nearest bound, and rewrites the file. Returns one line per value that was corrected (empty
     * when the file was fine or new).
     */
    public List<String> load(Path file) throws IOException {
        // Forge's own ForgeConfigSpec has no load(Path) method; there the mod config handling
        // reads the file and asks the spec to correct it, so this list of correction lines exists
        // only in this stub.
        List<String> corrections = new ArrayList<>();
        if (!Files.exists(file)) {
            for (ConfigValue<?> value : values) {
                value.reset();
            }
            loaded = true;
            write(file);
            LOGGER.info("Wrote the default config to {}", file);
            return corrections;
        }
        CommentedConfig read;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            read = new TomlParser().parse(reader);
        } catch (RuntimeException e) {
            // An unreadable file is kept aside and replaced by the defaults.
            Path backup = file.resolveSibling(file.getFileName() + ".bak");
            Files.copy(file, backup, StandardCopyOption.REPLACE_EXISTING);
            String line = "Config file " + file + " could not be parsed (" + e.getMessage() + "); kept as "
                    + backup.getFileName() + " and rewritten with the defaults";
            LOGGER.warn(line);
            corrections.add(line);
            read = TomlFormat.newConfig();
        }
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.getPath());
            if (!value.accept(raw)) {
                String key = String.join(".", value.getPath());
                String line = raw == null
                        ? "Missing key " + key + " was added with its default, " + value.getDefault() + "."
                        : "Incorrect key " + key + " was corrected from " + raw + " to " + value.get() + ".";
                LOGGER.warn(line);
                corrections.add(line);
            }
        }
        loaded = true;
        if (!corrections.isEmpty()) {
            write(file);
        }
        return corrections;
    }

    // Writes the current values with their comments, sections and ranges, in definition order.
    public void write(Path file) throws IOException {
        // Like load, this write(Path) has no counterpart on Forge's ForgeConfigSpec, which saves
        // through the config object it was given.
        CommentedConfig root = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            List<String> path = value.getPath();
            // Create the enclosing sections in order, each with its comment.
            for (int depth = 1; depth < path.size(); depth++) {
                List<String> sectionPath = path.subList(0, depth);
                if (root.get(sectionPath) == null) {
                    root.set(sectionPath, TomlFormat.newConfig(LinkedHashMap::new));
                    String comment = sectionComment(sectionPath);
                    if (comment != null) {
                        root.setComment(sectionPath, comment);
                    }
                }
            }
            root.set(path, value.get());
            List<String> lines = new ArrayList<>(value.getComment());
            if (value.getRange() != null) {
                lines.add("Range: " + value.getRange());
            }
            if (!lines.isEmpty()) {
                root.setComment(path, String.join("\n", lines));
            }
        }
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        TomlWriter writer = new TomlWriter();
        writer.setIndent("\t");
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            writer.write(root, out);
        }
    }

    private String sectionComment(List<String> path) {
        for (Section section : sections) {
            if (section.path().equals(path) && !section.comment().isEmpty()) {
                return String.join("\n", section.comment());
            }
        }
        return null;
    }

    private record Section(List<String> path, List<String> comment) {
    }

    // The inclusive bounds of a ranged value.
    public record Range<N extends Number & Comparable<N>>(N min, N max) {
        @Override
        public String toString() {
            // This always prints "min ~ max", unlike Forge, whose Range prints "> min" for an int
            // range ending at Integer.MAX_VALUE and "< max" for one starting at Integer.MIN_VALUE.
            return min + " ~ " + max;
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<Section> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> pendingComment = List.of();

        // The comment goes to whatever is defined or pushed next.
        public Builder comment(String... lines) {
            pendingComment = List.of(lines);
            return this;
        }

        public Builder push(String path) {
            List<String> parts = split(path);
            currentPath.addAll(parts);
            sections.add(new Section(List.copyOf(currentPath), takeComment()));
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalStateException("Attempted to pop " + count + " levels from " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), takeComment(), defaultValue, null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), takeComment(), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), takeComment(), defaultValue, new Range<>(min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), takeComment(), defaultValue, new Range<>(min, max)));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config built with unclosed sections: " + currentPath);
            }
            return new ForgeConfigSpec(sections, values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", value.getPath()));
                }
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private List<String> takeComment() {
            List<String> comment = pendingComment;
            pendingComment = List.of();
            return comment;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final List<String> comment;
        private final T defaultValue;
        private final Range<?> range;
        private T value;

        ConfigValue(List<String> path, List<String> comment, T defaultValue, Range<?> range) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.range = range;
        }

        // Before any load this is the default, so code run outside the host still sees a value.
        @Override
        public T get() {
            return value != null ? value : defaultValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public List<String> getPath() {
            return path;
        }

        public List<String> getComment() {
            return comment;
        }

        public Range<?> getRange() {
            return range;
        }

        void reset() {
            value = defaultValue;
        }

        // Takes the value read from the file, or the default if it is missing or mistyped; false
        // when the file's value had to change (a clamped number too).
        boolean accept(Object raw) {
            T converted = raw == null ? null : convert(raw);
            value = converted != null ? converted : defaultValue;
            return converted != null && (!(raw instanceof Number n) || n.doubleValue() == ((Number) converted).doubleValue());
        }

        // The file's value as this value's type (a number clamped into its range), or null if it is the wrong type.
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, List<String> comment, int defaultValue, Range<Integer> range) {
            super(path, comment, defaultValue, range);
        }

        @Override
        @SuppressWarnings("unchecked")
        Integer convert(Object raw) {
            // TOML integers come back as Integer or Long.
            if (!(raw instanceof Integer || raw instanceof Long)) {
                return null;
            }
            Range<Integer> range = (Range<Integer>) getRange();
            return (int) Math.max(range.min(), Math.min(range.max(), ((Number) raw).longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, List<String> comment, double defaultValue, Range<Double> range) {
            super(path, comment, defaultValue, range);
        }

        @Override
        @SuppressWarnings("unchecked")
        Double convert(Object raw) {
            // A whole number written without ".0" is still a number for a double setting.
            if (!(raw instanceof Number n)) {
                return null;
            }
            Range<Double> range = (Range<Double>) getRange();
            return Math.max(range.min(), Math.min(range.max(), n.doubleValue()));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, List<String> comment, boolean defaultValue) {
            super(path, comment, defaultValue, null);
        }
    }
}
