package pellaren.openmodularturrets.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.Loader;

/**
 * Versioned upgrades for the config file.
 *
 * Steps run in ascending version order, each only for a file whose stored version is
 * older than the step, so a file from any older build climbs the whole ladder.
 * The file is then stamped with the highest registered step's version, so adding a
 * step bumps it without touching this file.
 */
public final class ConfigMigration {

	static final class Step {
		private final int version;
		private final Consumer<Configuration> migrate;

		Step(int version, Consumer<Configuration> migrate) {
			this.version = version;
			this.migrate = migrate;
		}

		int version() {
			return this.version;
		}
	}

	static final String VERSION_CATEGORY = "general";
	static final String VERSION_KEY = "configVersion";

	private ConfigMigration() {
	}

	/** Upgrades the on-disk config file, if it exists. */
	public static void migrate() {
		// The file name is fixed here; a missing file is left for normal config loading to create.
		migrate(new File(Loader.instance().getConfigDir(), "openmodularturrets.cfg"));
	}

	static void migrate(File file) {
		if (!file.exists()) {
			return;
		}
		Configuration config = new Configuration(file);
		// Save only when a step ran, so an up-to-date file is never rewritten.
		if (migrate(config, ConfigMigrationSteps.STEPS)) {
			config.save();
		}
	}

	/** The version a fully-migrated config carries: the highest registered step. */
	static int currentVersion(List<Step> steps) {
		int version = 1; //Files without a stored version are the unversioned baseline
		for (Step step : steps) {
			version = Math.max(version, step.version);
		}
		return version;
	}

	/** Runs every step a file has not seen yet, then stamps it current. Returns true if it changed. */
	static boolean migrate(Configuration config, List<Step> steps) {
		int version = version(config);
		int current = currentVersion(steps);
		// A file stamped newer than any registered step is left alone, never downgraded.
		if (version >= current) {
			return false;
		}
		// Copy before sorting, since STEPS is unmodifiable and sorting it in place would throw.
		List<Step> sorted = new ArrayList<>(steps);
		sorted.sort(Comparator.comparingInt(Step::version));
		for (Step step : sorted) {
			// Strictly older only: a file stamped 3 skips steps 2 and 3 and runs 4.
			if (version < step.version) {
				step.migrate.accept(config);
			}
		}
		// get creates the key with the current version if it is absent, and set overwrites an
		// older stored value.
		config.get(VERSION_CATEGORY, VERSION_KEY, current).set(current);
		return true;
	}

	/** The file's stored version; a file that never stored one predates the versioned scheme. */
	private static int version(Configuration config) {
		if (!config.hasCategory(VERSION_CATEGORY)) {
			return 1;
		}

		Property version = config.getCategory(VERSION_CATEGORY).get(VERSION_KEY);
		// A missing or non-integer value counts as 1, so every step runs again. Each step must
		// therefore tolerate being run on an already-upgraded file.
		return version != null && version.isIntValue() ? version.getInt() : 1;
	}

	/**
	 * Rewrites an int key only while it still holds the old default, so a custom value
	 * is left exactly as the player set it.
	 */
	static void replaceDefault(Configuration config, String category, String key, int fromDefault, int toDefault) {
		if (!config.hasCategory(category)) {
			return;
		}

		Property property = config.getCategory(category).get(key);
		// Missing or non-integer keys are left untouched, as is any value other than the old
		// default.
		if (property != null && property.isIntValue() && property.getInt() == fromDefault) {
			property.set(toDefault);
		}
	}

	/**
	 * Rewrites matching entries of a string list in place, keeping the user's order and
	 * any other entries.
	 */
	static void replaceListEntry(Configuration config, String category, String key, String from, String to) {
		if (!config.hasCategory(category)) {
			return;
		}

		Property property = config.getCategory(category).get(key);
		if (property == null || !property.isList()) {
			return;
		}

		String[] entries = property.getStringList();
		boolean changed = false;
		for (int i = 0; i < entries.length; i++) {
			// Entries match after trimming but are written back as `to` without the spaces, and
			// every matching duplicate is replaced.
			if (entries[i].trim().equals(from)) {
				entries[i] = to;
				changed = true;
			}
		}

		// Set only on a match, so an untouched list is not marked changed.
		if (changed) {
			property.set(entries);
		}
	}

	/**
	 * Renames a section, carrying its keys over verbatim. If the target section already
	 * exists, its values are kept and the old section is just dropped. Returns false if
	 * there was no old section.
	 */
	static boolean moveCategory(Configuration config, String from, String to) {
		if (!config.hasCategory(from)) {
			return false;
		}

		// If the target exists, the old keys are discarded rather than merged.
		if (!config.hasCategory(to)) {
			ConfigCategory target = config.getCategory(to);
			for (Property property : config.getCategory(from).values()) {
				// The same Property objects move over, keeping their names, values and comments.
				target.put(property.getName(), property);
			}
		}

		// The old section is removed whether or not its keys were copied.
		config.removeCategory(config.getCategory(from));
		return true;
	}
}
