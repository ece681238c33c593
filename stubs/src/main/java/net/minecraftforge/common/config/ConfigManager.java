/* Stand-in for Forge 1.12.2: syncs the fields of the mods' @Config classes with their .cfg files. */
package net.minecraftforge.common.config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class ConfigManager {
    /** The @Config classes of each mod id. */
    private static final Map<String, Set<Class<?>>> CLASSES = new HashMap<>();
    private static final Map<Class<?>, Property.Type> TYPES = Map.of(boolean.class, Property.Type.BOOLEAN,
            int.class, Property.Type.INTEGER, double.class, Property.Type.DOUBLE, String[].class, Property.Type.STRING);

    /** Takes note of every class the table lists under @Config, by the mod id it names. */
    public static void loadData(ASMDataTable data) {
        for (ASMDataTable.ASMData target : data.getAll(Config.class.getName())) {
            try {
                Class<?> cls = Class.forName(target.getClassName());
                CLASSES.computeIfAbsent(cls.getAnnotation(Config.class).modid(), k -> new LinkedHashSet<>()).add(cls);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Reads each of the mod's @Config classes from the mod id's file in the config folder:
     * values in the file go into the fields, missing keys are added with the fields' values, and
     * the file is saved if anything was added.
     */
    public static void sync(String modid, Config.Type type) {
        for (Class<?> cls : CLASSES.getOrDefault(modid, Collections.emptySet())) {
            Configuration cfg = new Configuration(new File(Loader.instance().getConfigDir(), modid + ".cfg"));
            try {
                sync(cfg, cls, cls.getAnnotation(Config.class).category(), null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (cfg.hasChanged()) {
                cfg.save();
            }
        }
    }

    /** Public fields: static ones in the root class, instance ones below; other object fields are subcategories. */
    private static void sync(Configuration cfg, Class<?> cls, String category, Object instance) throws IllegalAccessException {
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers()) != (instance == null)) {
                continue;
            }
            Config.Name name = f.getAnnotation(Config.Name.class);
            String key = name != null ? name.value() : f.getName();
            Property.Type type = TYPES.get(f.getType());
            if (type != null) {
                property(cfg.getCategory(category), key, type, f, instance);
            } else if (f.getType().getSuperclass() == Object.class) {
                String sub = (category.isEmpty() ? "" : category + Configuration.CATEGORY_SPLITTER) + key.toLowerCase(Locale.ENGLISH);
                sync(cfg, f.getType(), sub, f.get(instance));
            }
        }
    }

    private static void property(ConfigCategory cat, String key, Property.Type type, Field f, Object instance)
            throws IllegalAccessException {
        Object value = f.get(instance);
        Property prop = cat.get(key);
        if (prop == null) {
            // The field's value stands as the default written to the file.
            prop = f.getType() == String[].class ? new Property(key, (String[]) value, type)
                    : new Property(key, String.valueOf(value), type);
            cat.put(key, prop);
        } else if (f.getType() == String[].class) {
            f.set(instance, prop.getStringList());
        } else if (f.getType() == boolean.class) {
            f.setBoolean(instance, prop.getBoolean((Boolean) value));
        } else if (f.getType() == int.class) {
            Config.RangeInt range = f.getAnnotation(Config.RangeInt.class);
            int read = prop.getInt((Integer) value);
            f.setInt(instance, range == null ? read : Math.max(range.min(), Math.min(range.max(), read)));
        } else {
            Config.RangeDouble range = f.getAnnotation(Config.RangeDouble.class);
            double read = prop.getDouble((Double) value);
            f.setDouble(instance, range == null ? read : Math.max(range.min(), Math.min(range.max(), read)));
        }
        Config.Comment comment = f.getAnnotation(Config.Comment.class);
        prop.comment = comment == null ? null : String.join("\n", comment.value());
    }
}
