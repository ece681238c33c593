/*
 * Renders a config object as indented JSON text with // comment lines above documented options.
 * Fields come from ConfigRanges.fields, and each one is read from both the config and a defaults
 * object of the same class. Sections recurse through writeObject, maps of sections go through
 * writeSectionMap, lists are written one element per line, and other values are encoded by Gson.
 */
package pellaren.openmodularturrets.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Writes the config as JSON text with // comments, driven by annotations:
 * @SerializedName keys, @Comment for explanations, @Range for ranges,
 * transient for fields kept out of the file, and sections nest in sections
 * (or maps of sections).
 */
final class ConfigWriter {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String INDENT = "  ";

    private ConfigWriter() {
    }

    /** Renders `config`; `defaults` supplies the values shown in the "Default" comments. */
    static String write(Object config, Object defaults) {
        StringBuilder out = new StringBuilder();
        writeObject(out, config, defaults, 0);
        return out.append('\n').toString();
    }

    private static void writeObject(StringBuilder out, Object object, Object defaults, int depth) {
        // Members sit one level deeper than the closing brace, so depth 0 gives two spaces for
        // fields and none for the final brace.
        String indent = INDENT.repeat(depth + 1);
        out.append("{\n");

        Field[] fields = ConfigRanges.fields(object.getClass());
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                Object value = field.get(object);
                // The same Field is read from defaults, which must therefore be a non-null
                // instance of the config's class.
                Object def = field.get(defaults);
                boolean section = ConfigRanges.isSection(field.getType());
                boolean sectionMap = ConfigRanges.isSectionMap(field);

                // Blank lines group the sections and documented fields so they
                // can be told apart at a glance.
                if (i > 0 && (section || sectionMap || hasComment(field))) {
                    out.append('\n');
                }
                // Sections get no "Default" line.
                comments(out, field, section || sectionMap ? null : def, indent);

                // The key goes through Gson so it comes out quoted and escaped.
                out.append(indent).append(GSON.toJson(ConfigRanges.keyOf(field))).append(": ");
                if (section) {
                    writeObject(out, value, def, depth + 1);
                } else if (sectionMap) {
                    writeSectionMap(out, (Map<?, ?>) value, (Map<?, ?>) def, depth + 1);
                } else if (value instanceof List<?> list) {
                    writeList(out, list, indent);
                } else {
                    out.append(GSON.toJson(value));
                }
                // Commas follow every field except the last, so three fields get commas after
                // indexes 0 and 1 and the output has no trailing comma.
                if (i < fields.length - 1) {
                    out.append(',');
                }
                out.append('\n');
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        out.append(INDENT.repeat(depth)).append('}');
    }

    /** A Map whose values are sections: one nested section per key. */
    private static void writeSectionMap(StringBuilder out, Map<?, ?> map, Map<?, ?> defaults, int depth) {
        // An empty map stays inline as "{}" instead of opening an indented block.
        if (map.isEmpty()) {
            out.append("{}");
            return;
        }

        String indent = INDENT.repeat(depth + 1);
        out.append("{\n");

        int i = 0;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The post-increment puts a blank line before every entry except the first and leaves
            // i equal to the number of entries written, which the comma check below uses.
            if (i++ > 0) {
                out.append('\n');
            }
            Object def = defaults.get(entry.getKey());
            out.append(indent).append(GSON.toJson(String.valueOf(entry.getKey()))).append(": ");
            // A key missing from the defaults map uses the entry itself as its defaults, so its
            // Default comments repeat the current values.
            writeObject(out, entry.getValue(), def != null ? def : entry.getValue(), depth + 1);
            if (i < map.size()) {
                out.append(',');
            }
            out.append('\n');
        }

        out.append(INDENT.repeat(depth)).append('}');
    }

    // One element per line.
    private static void writeList(StringBuilder out, List<?> values, String indent) {
        if (values.isEmpty()) {
            out.append("[]");
            return;
        }
        out.append("[\n");
        for (int i = 0; i < values.size(); i++) {
            // Elements sit one level deeper than the key line, and the closing bracket lines up
            // with the key.
            out.append(indent).append(INDENT).append(GSON.toJson(values.get(i)));
            if (i < values.size() - 1) {
                out.append(',');
            }
            out.append('\n');
        }
        out.append(indent).append(']');
    }

    private static boolean hasComment(Field field) {
        // A field with either annotation counts as documented, which adds a blank line before it
        // when it isn't first.
        return field.isAnnotationPresent(Comment.class) || field.isAnnotationPresent(Range.class);
    }

    private static void comments(StringBuilder out, Field field, Object def, String indent) {
        Comment comment = field.getAnnotation(Comment.class);
        if (comment != null) {
            // Each line of a multi-line comment gets its own // prefix at the field's indent.
            for (String line : comment.value().split("\n")) {
                out.append(indent).append("// ").append(line).append('\n');
            }
        }

        Range range = field.getAnnotation(Range.class);
        if (range != null) {
            boolean integer = field.getType() == int.class;
            // The annotation defaults are infinite, so only finite sides are printed, and a Range
            // with neither side finite prints nothing.
            boolean hasMin = !Double.isInfinite(range.min());
            boolean hasMax = !Double.isInfinite(range.max());
            String min = number(range.min(), integer);
            String max = number(range.max(), integer);
            if (hasMin && hasMax) {
                out.append(indent).append("// Range: ").append(min).append(" to ").append(max).append('\n');
            } else if (hasMin) {
                out.append(indent).append("// Minimum: ").append(min).append('\n');
            } else if (hasMax) {
                out.append(indent).append("// Maximum: ").append(max).append('\n');
            }
        }

        if (def != null) {
            // Gson renders the default the way the value itself is written, so strings appear
            // quoted.
            out.append(indent).append("// Default: ").append(GSON.toJson(def)).append('\n');
        }
    }

    private static String number(double value, boolean integer) {
        // Int fields show bounds without a fraction, so 64.0 prints as "64", while double fields
        // keep Double.toString's form, such as "0.5".
        return integer ? Long.toString((long) value) : Double.toString(value);
    }
}
