/*
 * Holds per-turret settings for add-on turrets, keyed by turret id. load builds a new map from a
 * Forge Configuration file, with one category per turret id and each turret's TurretStats as
 * defaults, clamps numbers to fixed ranges, and swaps the map in whole. setSettings replaces the
 * map with an unmodifiable copy of a given map, and SETTINGS_TYPE gives the Gson type for such a
 * map. setting looks a turret up by id and throws if neither load nor setSettings supplied it.
 */
package pellaren.openmodularturrets.config;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * The config file holding settings of turrets from add-ons.
 *
 * @see #load(File, Map)
 */
public final class AddonTurretConfig {

    public static final String FILE_NAME = "openmodularturrets_addon_turrets.cfg";
    /**
     * The anonymous TypeToken subclass keeps the generic type Map<String, TurretSetting>, which a
     * plain Map.class would lose, so Gson can read and write the map with TurretSetting values.
     */
    public static final Type SETTINGS_TYPE = new TypeToken<Map<String, TurretSetting>>() {
    }.getType();

    /**
     * Starts empty, so setting throws for every turret until load or setSettings runs; the field
     * is always reassigned whole, never changed in place.
     */
    private static Map<String, TurretSetting> settings = Collections.emptyMap();

    private AddonTurretConfig() {
    }

    /**
     * Reads or creates the file {@link #FILE_NAME} in the config {@code directory} for the given add-on
     * {@code turrets}, using their stats as defaults, and replaces the internal config with the values read.
     * If {@code turrets} is empty, no file is written and the internal config becomes empty.
     */
    public static synchronized void load(File directory, Map<TurretType, TurretStats> turrets) {
        // The map is filled locally and assigned only after every turret has been read.
        Map<String, TurretSetting> update = new HashMap<>();
        if (!turrets.isEmpty()) {
            Configuration config = new Configuration(new File(directory, FILE_NAME));
            for (Map.Entry<TurretType, TurretStats> turret : turrets.entrySet()) {
                String id = turret.getKey().getId();
                update.put(id, read(config, id, turret.getValue()));
            }
            // Saving only when something changed, e.g. missing keys written with their defaults,
            // leaves an up-to-date file untouched.
            if (config.hasChanged()) {
                config.save();
            }
        }
        settings = update;
    }

    /**
     * Each key lives in the category named after the turret id; integers are bounded by the min
     * and max given to getInt, e.g. maxSimultaneous 1 to 6 and rangeUpgrade 0 to 10.
     */
    private static TurretSetting read(Configuration config, String category, TurretStats defaults) {
        return new TurretSetting(
                config.getBoolean("enabled", category, defaults.enabled(),
                        "Whether the turret exists (needs a restart)"),
                config.getInt("baseRange", category, defaults.baseRange(), 1, 100, ""),
                config.getInt("baseFireRate", category, defaults.baseFireRate(), 1, Integer.MAX_VALUE, "Ticks between shots"),
                config.getInt("baseDamage", category, defaults.baseDamage(), 0, Integer.MAX_VALUE, "In half hearts"),
                config.getInt("powerUsage", category, defaults.powerUsage(), 0, Integer.MAX_VALUE, "RF per shot"),
                number(config, "baseAccuracyDeviation", category, defaults.baseAccuracyDeviation(), "In percent", 100),
                config.getInt("maxSimultaneous", category, defaults.maxSimultaneous(), 1, 6, "Turrets of this kind per base"),
                number(config, "damageAmp", category, defaults.damageAmp()),
                number(config, "fireRateUpgrade", category, defaults.fireRateUpgrade()),
                config.getInt("rangeUpgrade", category, defaults.rangeUpgrade(), 0, 10, ""),
                number(config, "accuracyUpgrade", category, defaults.accuracyUpgrade()),
                number(config, "efficiencyUpgrade", category, defaults.efficiencyUpgrade()),
                number(config, "recyclerNegateChance", category, defaults.recyclerNegateChance()),
                number(config, "recyclerAddChance", category, defaults.recyclerAddChance())
        );
    }

    // create doubles that range from 0 to 1 (or up to 100 for percentages)
    private static double number(Configuration config, String key, String category, double defaultValue) {
        return number(config, key, category, defaultValue, null, 1);
    }

    private static double number(Configuration config, String key, String category, double defaultValue,
                                 @Nullable String comment, double max) {
        double value = config.get(category, key, defaultValue, comment, 0, max).getDouble(defaultValue);
        // The clamp applies whatever value was read, e.g. a stored 1.5 with max 1 becomes 1 and
        // -0.2 becomes 0.
        return Math.max(0, Math.min(max, value));
    }

    public static synchronized Map<String, TurretSetting> getSettings() {
        return settings;
    }

    public static synchronized void setSettings(Map<String, TurretSetting> settings) {
        // Copying before wrapping keeps later changes to the caller's map out of the stored
        // settings.
        AddonTurretConfig.settings = Collections.unmodifiableMap(new HashMap<>(settings));
    }

    public static TurretSetting setting(TurretType type) {
        TurretSetting setting = settings.get(type.getId());
        // An unknown id throws IllegalArgumentException rather than returning null.
        if (setting == null) throw new IllegalArgumentException("No config for turret " + type);
        return setting;
    }

}
