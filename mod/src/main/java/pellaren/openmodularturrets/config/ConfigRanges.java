/*
 * Walks a config object tree by reflection, clamping int and double fields marked @Range through a
 * ConfigValidator and recursing into nested sections and maps of sections while building a dotted
 * key path for the warnings. The field list, key lookup and section tests here are also used by
 * the writer, so validation and output see the same fields under the same keys.
 */
package pellaren.openmodularturrets.config;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.Map;

/**
 * Reflection helpers shared by ConfigValidator and ConfigWriter.
 */
final class ConfigRanges {
    private ConfigRanges() {
    }

    /** Clamps every @Range field in the tree, warning on every correction. */
    static void validate(Object object, ConfigValidator validator, String prefix) {
        for (Field field : fields(object.getClass())) {
            try {
                // The path joins the prefix and the JSON key, so prefix "turrets." and key "range"
                // give "turrets.range".
                String name = prefix + keyOf(field);
                Range range = field.getAnnotation(Range.class);

                if (range != null && field.getType() == int.class) {
                    int value = field.getInt(object);
                    // The double bounds are cast to int, and an infinite bound becomes
                    // Integer.MIN_VALUE or Integer.MAX_VALUE, so an unset side never clamps.
                    field.setInt(object, validator.range(name, value, (int) range.min(), (int) range.max()));
                } else if (range != null && field.getType() == double.class) {
                    double value = field.getDouble(object);
                    field.setDouble(object, validator.range(name, value, range.min(), range.max()));
                } else if (isSection(field.getType())) {
                    // The section value must be non-null, because the recursive call starts with
                    // object.getClass().
                    validate(field.get(object), validator, name + ".");
                } else if (isSectionMap(field)) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) field.get(object)).entrySet()) {
                        // Map keys become path segments, so name "turrets" and key "laser" give
                        // the prefix "turrets.laser.".
                        validate(entry.getValue(), validator, name + "." + entry.getKey() + ".");
                    }
                }
            } catch (IllegalAccessException e) {
                // fields() has already made every field accessible, so this only wraps an
                // unexpected access failure as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The fields Gson serializes: every field that isn't static or transient. */
    static Field[] fields(Class<?> type) {
        // setAccessible lets callers read and write private fields through the returned array.
        return Arrays.stream(type.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()))
                .peek(f -> f.setAccessible(true))
                .toArray(Field[]::new);
    }

    static String keyOf(Field field) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        // The key matches the one Gson uses for the field, so warnings and file keys agree.
        return name != null ? name.value() : field.getName();
    }

    /** A nested section that the validator recurses into. */
    static boolean isSection(Class<?> type) {
        // A section is a class in this package that is neither an enum nor an interface, so the
        // Comment and Range annotation types never count.
        return type.getPackage() == ConfigRanges.class.getPackage() && !type.isEnum() && !type.isInterface();
    }

    /** A Map with section-typed values. */
    static boolean isSectionMap(Field field) {
        // The declared type must be parameterized with a concrete class as its value argument; a
        // wildcard or type variable fails the instanceof Class check.
        return Map.class.isAssignableFrom(field.getType())
                && field.getGenericType() instanceof ParameterizedType mapType
                && mapType.getActualTypeArguments()[1] instanceof Class<?> valueType
                && isSection(valueType);
    }
}
