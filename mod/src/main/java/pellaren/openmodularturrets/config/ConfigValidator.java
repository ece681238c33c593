package pellaren.openmodularturrets.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import pellaren.openmodularturrets.OMT;

/**
 * Keeps a hand-edited config file loadable and logged.
 *
 * Every correction warns with the field path, changed() reports whether
 * anything was fixed, and the id-list helpers drop entries that don't parse.
 */
final class ConfigValidator {
    /** The form of an id, [namespace:]path in lower case; 1.12's ResourceLocation takes any text. */
    private static final Pattern ID = Pattern.compile("([a-z0-9_.-]+:)?[a-z0-9_./-]+");

    /**
     * This flag is sticky and never reset, so use one validator per load.
     */
    private boolean changed;

    /** True if anything was clamped or removed. */
    boolean changed() {
        return changed;
    }

    /** Clamps to [min, max]. */
    int range(String path, int value, int min, int max) {
        if (value >= min && value <= max) {
            return value;
        }
        // For example, 20 in [0, 15] becomes 15 and -3 becomes 0.
        int clamped = Math.max(min, Math.min(max, value));
        warn(path, value, clamped, "[" + min + ", " + max + "]");
        return clamped;
    }

    /** Clamps to [min, max]; NaN resets to min. */
    double range(String path, double value, double min, double max) {
        // The comparisons are negated because any comparison with NaN is false, so NaN falls
        // through to the clamp.
        if (!Double.isNaN(value) && !(value < min) && !(value > max)) {
            return value;
        }
        // Math.max and Math.min return NaN for NaN, so NaN resets to min instead. With an infinite
        // min, that is -Infinity.
        double clamped = Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
        warn(path, value, clamped, "[" + min + ", " + max + "]");
        return clamped;
    }

    /**
     * Drops entries that don't parse as a resource id.
     */
    List<String> ids(String path, List<String> entries) {
        return filter(path, entries, entry -> ID.matcher(entry).matches());
    }

    /**
     * Drops ammo entries ("id", "id,damage" or "#tag,damage") whose id isn't a
     * parsable resource location, and non-numeric damage bonuses.
     */
    List<String> ammoEntries(String path, List<String> entries) {
        return filter(path, entries, entry -> {
            // The -1 limit keeps trailing empty parts, so "id," yields an empty damage that fails
            // parseInt instead of passing as a bare id.
            String[] parts = entry.split(",", -1);
            if (parts.length > 2) {
                return false;
            }
            String id = parts[0].trim();
            // A leading # marks a tag; only the rest must parse as an id.
            if (id.startsWith("#")) {
                id = id.substring(1);
            }
            if (!ID.matcher(id).matches()) {
                return false;
            }
            if (parts.length == 2) {
                try {
                    Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return true;
        });
    }

    private List<String> filter(String path, List<String> entries, Predicate<String> valid) {
        List<String> result = new ArrayList<>();
        // A missing list counts as a change and comes back empty, never null.
        if (entries == null) {
            changed = true;
            return result;
        }
        for (String entry : entries) {
            // Null entries are dropped too. Kept entries keep their order.
            if (entry == null || !valid.test(entry)) {
                changed = true;
                OMT.LOGGER.warn("Config: removed invalid entry '{}' from {}", entry, path);
                continue;
            }
            result.add(entry);
        }
        return result;
    }

    private void warn(String path, Object original, Object clamped, String range) {
        changed = true;
        OMT.LOGGER.warn("Config: {} = {} is outside {}, using {}", path, original, range, clamped);
    }
}
