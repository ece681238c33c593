/* Stand-in for Forge 1.12.2: a named block of a config file, holding properties and child blocks. */
package net.minecraftforge.common.config;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConfigCategory {
    private final String name;
    final ConfigCategory parent;
    final List<ConfigCategory> children = new ArrayList<>();
    /** Sorted by key, so Forge writes properties in name order. */
    final Map<String, Property> properties = new TreeMap<>();
    private boolean changed;

    public ConfigCategory(String name, ConfigCategory parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    /** The dotted path from the top block, e.g. "turrets.slowing turret". */
    public String getQualifiedName() {
        return parent == null ? name : parent.getQualifiedName() + Configuration.CATEGORY_SPLITTER + name;
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public Property put(String key, Property value) {
        changed = true;
        return properties.put(key, value);
    }

    public Collection<Property> values() {
        return properties.values();
    }

    boolean hasChanged() {
        return changed || properties.values().stream().anyMatch(p -> p.changed);
    }

    /** Writes the block in Forge's layout: four spaces per level, type letter, lists between < and >. */
    void write(Writer out, int indent) throws IOException {
        String pad0 = "    ".repeat(indent);
        String pad1 = pad0 + "    ";
        out.write(pad0 + quote(name) + " {\n");
        boolean first = true;
        for (Property prop : properties.values()) {
            if (prop.comment != null && !prop.comment.isEmpty()) {
                // A blank line sets each commented property apart from the one above.
                if (!first) {
                    out.write("\n");
                }
                for (String line : prop.comment.split("\r?\n")) {
                    out.write(pad1 + "# " + line + "\n");
                }
            }
            first = false;
            String head = pad1 + prop.type.getID() + ":" + quote(prop.getName());
            if (prop.isList()) {
                out.write(head + " <\n");
                for (String line : prop.getStringList()) {
                    out.write(pad1 + "    " + line + "\n");
                }
                out.write(pad1 + " >\n");
            } else {
                out.write(head + "=" + prop.getString() + "\n");
            }
        }
        if (!children.isEmpty()) {
            out.write("\n");
        }
        for (ConfigCategory child : children) {
            child.write(out, indent + 1);
        }
        out.write(pad0 + "}\n\n");
    }

    /** Names with characters other than letters, digits and ._- are written in quotes. */
    static String quote(String name) {
        return name.matches("[\\p{L}\\p{N}._-]+") ? name : '"' + name + '"';
    }
}
