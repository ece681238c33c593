package pellaren.openmodularturrets.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.LogManager;

/**
 * The config versions themselves. One step per schema bump, in order: adding a
 * rename appends a step to {@link #STEPS} and nothing else needs to know about it.
 */
final class ConfigMigrationSteps {

	/** The section name the slowing turret's settings used to be stored under. */
	static final String OLD_SLOWING = "turrets.relativistic turret";
	static final String NEW_SLOWING = "turrets.slowing turret";
	/** Former default max charge of base tiers 1 to 5. */
	private static final int[] OLD_BASE_CHARGE = {500, 50000, 150000, 500000, 10000000};
	/** Current default max charge of base tiers 1 to 5. */
	static final int[] NEW_BASE_CHARGE = {5000, 500000, 1500000, 10000000, 100000000};
	static final String OLD_PLANKS_AMMO = "minecraft:planks,1";
	static final String NEW_PLANKS_AMMO = "ore:plankWood,1";

	/**
	 * The ladder.
	 *
	 *   2  the slowing turret's section moved away from its old name.
	 *   3  base max charge defaults were raised.
	 *   4  the default "minecraft:planks,1" ammo entry became "ore:plankWood,1".
	 */
	static final List<ConfigMigration.Step> STEPS = Collections.unmodifiableList(Arrays.asList(
			new ConfigMigration.Step(2, ConfigMigrationSteps::slowingTurretSection),
			new ConfigMigration.Step(3, ConfigMigrationSteps::baseChargeDefaults),
			new ConfigMigration.Step(4, ConfigMigrationSteps::planksAmmoDefault)
	));

	/** The version an up-to-date file carries. */
	static final int CURRENT_VERSION = ConfigMigration.currentVersion(STEPS);

	private ConfigMigrationSteps() {
	}

	private static void slowingTurretSection(Configuration config) {
		//Only log when the keys are actually carried over, not when an old section is just dropped.
		boolean moving = config.hasCategory(OLD_SLOWING) && !config.hasCategory(NEW_SLOWING);
		// `moving` must be read before the call, because moveCategory deletes the old section.
		if (ConfigMigration.moveCategory(config, OLD_SLOWING, NEW_SLOWING) && moving) {
			LogManager.getLogger("openmodularturrets")
					.info("Moved the config section '{}' to '{}'", OLD_SLOWING, NEW_SLOWING);
		}
	}

	/**
	 * A tier with no section, or with a custom charge, keeps its value.
	 */
	private static void baseChargeDefaults(Configuration config) {
		// Tier n reads index n - 1 of both arrays, so NEW_BASE_CHARGE must be at least as long as
		// OLD_BASE_CHARGE. For example, tier 2 changes from 50000 to 500000 only if it still holds
		// exactly 50000.
		for (int tier = 1; tier <= OLD_BASE_CHARGE.length; tier++) {
			ConfigMigration.replaceDefault(config, "bases.tier " + tier, "baseMaxCharge",
					OLD_BASE_CHARGE[tier - 1], NEW_BASE_CHARGE[tier - 1]);
		}
	}

	private static void planksAmmoDefault(Configuration config) {
		// Only an exact match changes. A player's edited entry such as "minecraft:planks,2" stays
		// as written.
		ConfigMigration.replaceListEntry(config, "general", "stringAmmoAllowList", OLD_PLANKS_AMMO, NEW_PLANKS_AMMO);
	}
}
