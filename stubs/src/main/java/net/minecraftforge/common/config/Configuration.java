/* Stand-in for Forge 1.12.2: a .cfg file of nested categories and typed properties, read and written as text. */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    public static final String CATEGORY_SPLITTER = ".";

    private final File file;
    /** Every category by its lower-case qualified name. */
    private final Map<String, ConfigCategory> categories = new TreeMap<>();
    private boolean changed;

    /** Reads the file at once, if it exists. */
    public Configuration(File file) {
        this.file = file;
        load();
    }

    public void load() {
        if (!file.exists()) {
            return;
        }
        try {
            ConfigCategory current = null;
            Property list = null;
            List<String> entries = new ArrayList<>();
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    // Inside a list every line up to ">" is one entry.
                    if (line.equals(">")) {
                        current.properties.put(list.getName(), new Property(list.getName(), entries.toArray(new String[0]), list.type));
                        list = null;
                        entries.clear();
                    } else if (!line.isEmpty()) {
                        entries.add(line);
                    }
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    String name = unquote(line.substring(0, line.length() - 1).trim());
                    current = getCategory(current == null ? name : current.getQualifiedName() + CATEGORY_SPLITTER + name);
                } else if (line.equals("}")) {
                    current = current.parent;
                } else {
                    // "T:name=value" or "T:name <", the name quoted when it holds other characters.
                    Property.Type type = Property.Type.tryParse(line.charAt(0));
                    String rest = line.substring(2);
                    int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1
                            : rest.indexOf('=') >= 0 ? rest.indexOf('=') : rest.indexOf('<');
                    String name = unquote(rest.substring(0, end).trim());
                    String tail = rest.substring(end).trim();
                    if (tail.startsWith("=")) {
                        current.properties.put(name, new Property(name, tail.substring(1), type));
                    } else {
                        list = new Property(name, new String[0], type);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // What was just read counts as unchanged.
        changed = false;
    }

    private static String unquote(String name) {
        return name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            out.write("# Configuration file\n\n");
            for (ConfigCategory category : categories.values()) {
                // Children are written inside their parent's block.
                if (category.parent == null) {
                    category.write(out, 0);
                    out.write("\n");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether a category was added or removed, or a property added or set, since the load. */
    public boolean hasChanged() {
        return changed || categories.values().stream().anyMatch(ConfigCategory::hasChanged);
    }

    public boolean hasCategory(String category) {
        return categories.containsKey(category.toLowerCase(Locale.ENGLISH));
    }

    /** The category of the dotted name, created with its missing parents. Names are lower-cased, as Forge does. */
    public ConfigCategory getCategory(String category) {
        String name = category.toLowerCase(Locale.ENGLISH);
        ConfigCategory ret = categories.get(name);
        if (ret == null) {
            int dot = name.lastIndexOf(CATEGORY_SPLITTER);
            ConfigCategory parent = dot < 0 ? null : getCategory(name.substring(0, dot));
            ret = new ConfigCategory(dot < 0 ? name : name.substring(dot + 1), parent);
            categories.put(name, ret);
            changed = true;
        }
        return ret;
    }

    /** Removes the category with all its children. */
    public void removeCategory(ConfigCategory category) {
        for (ConfigCategory child : new ArrayList<>(category.children)) {
            removeCategory(child);
        }
        if (categories.remove(category.getQualifiedName()) != null) {
            if (category.parent != null) {
                category.parent.children.remove(category);
            }
            changed = true;
        }
    }

    /** The property, created with {@code defaultValue} when missing; its comment is replaced either way. */
    private Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null) {
            prop = new Property(key, defaultValue, type);
            cat.put(key, prop);
        }
        prop.comment = comment;
        return prop;
    }

    /** A stored value that is no whole number is replaced by the default. */
    public Property get(String category, String key, int defaultValue) {
        Property prop = get(category, key, Integer.toString(defaultValue), null, Property.Type.INTEGER);
        if (!prop.isIntValue()) {
            prop.set(defaultValue);
        }
        return prop;
    }

    /** A stored value that is no number is replaced by the default; the bounds serve Forge's config screen, which is not stood in for. */
    public Property get(String category, String key, double defaultValue, String comment, double minValue, double maxValue) {
        Property prop = get(category, key, Double.toString(defaultValue), comment, Property.Type.DOUBLE);
        if (!prop.isDoubleValue()) {
            prop.set(defaultValue);
        }
        return prop;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, Boolean.toString(defaultValue), comment + " [default: " + defaultValue + "]",
                Property.Type.BOOLEAN);
        return prop.getBoolean(defaultValue);
    }

    /** The stored value kept inside [min, max]; the file keeps what it holds. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        return Math.max(minValue, Math.min(maxValue, prop.getInt(defaultValue)));
    }
}
