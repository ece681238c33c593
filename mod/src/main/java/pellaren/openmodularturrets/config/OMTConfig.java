/*
 * Declares the mod's main settings as static sections of public mutable fields, which Forge's
 * @Config sync fills from the file and other code reads directly. The field initialisers are the
 * defaults of a fresh file. After every sync, validate must run to clamp the turret and base
 * sections and filter the three entity lists, because Forge applies neither check. The base
 * charges and configVersion come from ConfigMigrationSteps, so a fresh file and a migrated one
 * agree.
 */
package pellaren.openmodularturrets.config;

import java.util.Arrays;

import net.minecraftforge.common.config.Config;

import pellaren.openmodularturrets.reference.Reference;

/**
 * The main config file, config/openmodularturrets.cfg, which Forge syncs into the static sections
 * below. The empty root category puts each section at the top of the file under its lower-cased
 * field name, so the category and key names are those ConfigMigrationSteps rewrites.
 * The sections are not final, so a fresh one can stand in for a loaded one (tests do).
 */
@Config(modid = Reference.MOD_ID, category = "")
public final class OMTConfig {
    /**
     * Code that copies one of these references keeps the old section if the field is later
     * replaced, so it is read through these fields each time.
     */
    public static ConfigGeneral GENERAL = new ConfigGeneral();
    public static ConfigTurrets TURRETS = new ConfigTurrets();
    public static ConfigBases BASES = new ConfigBases();
    public static ConfigMiscellaneous MISCELLANEOUS = new ConfigMiscellaneous();
    public static ConfigExpanders EXPANDERS = new ConfigExpanders();

    private OMTConfig() {
    }

    /**
     * Clamps the turret and base settings into their @Range and drops mob list entries that are no
     * entity id, warning for each. Forge's sync knows only its own @Config ranges, so this runs
     * after each sync; the file keeps what the player wrote.
     */
    public static void validate() {
        // One validator serves every check in this pass.
        ConfigValidator validator = new ConfigValidator();
        // The prefix starts each setting's path with its category, the same form as the literal
        // list paths below.
        ConfigRanges.validate(TURRETS, validator, "turrets.");
        ConfigRanges.validate(BASES, validator, "bases.");
        // New arrays, so ConfigLogicSettings rebuilds its sets from the checked lists.
        GENERAL.stringMobBlackList = ids(validator, "general.stringMobBlackList", GENERAL.stringMobBlackList);
        GENERAL.stringMobForceList = ids(validator, "general.stringMobForceList", GENERAL.stringMobForceList);
        GENERAL.stringNeutralForceList = ids(validator, "general.stringNeutralForceList", GENERAL.stringNeutralForceList);
    }

    /**
     * Arrays.asList gives the validator a fixed-size view of the array. toArray(new String[0])
     * sizes the copy to what the validator kept, so a list whose entries are all dropped becomes
     * an empty array.
     */
    private static String[] ids(ConfigValidator validator, String path, String[] entries) {
        return validator.ids(path, Arrays.asList(entries)).toArray(new String[0]);
    }

    /**
     * Settings that belong to no turret or base: the entity lists, the disposable turret's ammo
     * and the version marker.
     */
    public static class ConfigGeneral {
        @Config.Comment("Entity ids turrets never target; an id without a namespace means minecraft:")
        public String[] stringMobBlackList = {"minecraft:armor_stand"};
        @Config.Comment("Entity ids turrets always treat as hostile")
        public String[] stringMobForceList = {};
        @Config.Comment("Entity ids turrets always treat as neutral")
        public String[] stringNeutralForceList = {};
        /**
         * Each entry is split at the comma into an item and the damage it adds, so
         * "minecraft:stone,2" lets stone be fired for 2 extra damage. These strings are only
         * stored here and parsed elsewhere.
         */
        @Config.Comment({"What the disposable item turret fires, with the damage each item adds:",
                "modid:item,damage (any metadata), modid:item:metadata,damage or ore:name,damage"})
        public String[] stringAmmoAllowList = {"minecraft:cobblestone,1", "ore:plankWood,1", "minecraft:stone,2",
                "minecraft:obsidian,4"};
        @Config.Comment("Only ammo of a turret, and redstone for the reactor, may go into a base's ammo slots")
        public boolean useWhitelistForAmmo = true;
        // Present in a fresh file too, so ConfigMigration finds it current and leaves it alone.
        @Config.Comment("The file's format version; the mod upgrades older files, do not change it")
        public int configVersion = ConfigMigrationSteps.CURRENT_VERSION;
    }

    /** A fresh instance holds the defaults, which are also the built-in turrets' stats. */
    public static class ConfigTurrets {
        /**
         * The arguments of turret() are range, ticks between shots, damage, RF per shot, deviation
         * percent and turrets per base. For example, the disposable turret reaches 12 blocks,
         * fires every 25 ticks for 2 half hearts, costs 100 RF a shot, and up to 4 fit on one
         * base.
         */
        @Config.Name("disposable turret")
        public TurretSetting disposable_turret = turret(12, 25, 2, 100, 10, 4);
        @Config.Name("potato cannon turret")
        public TurretSetting potato_cannon_turret = turret(14, 20, 3, 150, 10, 4);
        @Config.Name("crossbow turret")
        public TurretSetting crossbow_turret = turret(16, 18, 5, 250, 8, 4);
        @Config.Name("melee turret")
        public TurretSetting melee_turret = turret(4, 15, 6, 300, 0, 4);
        @Config.Name("machine gun turret")
        public TurretSetting machine_gun_turret = turret(18, 6, 2, 300, 15, 4);
        @Config.Name("incendiary turret")
        public TurretSetting incendiary_turret = turret(16, 25, 4, 600, 10, 4);
        @Config.Name("grenade turret")
        public TurretSetting grenade_turret = turret(18, 40, 8, 1000, 10, 2);
        /**
         * Damage 0 for the slowing and teleporter turrets still lies within baseDamage's minimum
         * of 0.
         */
        @Config.Name("slowing turret")
        public TurretSetting slowing_turret = turret(16, 30, 0, 800, 5, 2);
        @Config.Name("rocket turret")
        public TurretSetting rocket_turret = turret(30, 60, 16, 2500, 5, 2);
        @Config.Name("teleporter turret")
        public TurretSetting teleporter_turret = turret(20, 80, 0, 3000, 5, 1);
        @Config.Name("arc turret")
        public TurretSetting arc_turret = turret(22, 40, 10, 3500, 5, 2);
        @Config.Name("laser turret")
        public TurretSetting laser_turret = turret(26, 12, 5, 2000, 3, 4);
        /**
         * The railgun has the largest defaults of range, cooldown, damage and power, and only one
         * may sit on a base.
         */
        @Config.Name("railgun turret")
        public TurretSetting railgun_turret = turret(50, 80, 30, 10000, 0, 1);
        @Config.Name("plasma turret")
        public TurretSetting plasma_turret = turret(30, 30, 14, 6000, 5, 2);

        /**
         * Settings at this level carry Forge's own range annotations, so the sync keeps them in
         * bounds and validate leaves them alone.
         */
        @Config.RangeDouble(min = 0, max = 1)
        public double turretSoundVolume = 0.6;
        public boolean canRailgunDestroyBlocks = true;
        @Config.Comment("Whether a player coming near a turret hears an alarm")
        public boolean turretAlarmSound = true;
        @Config.Comment("Whether a player coming near a turret is warned in chat")
        public boolean turretWarnMessage = true;
        @Config.Comment("Whether turrets can be broken by anyone")
        public boolean turretBreakable = false;
        public boolean turretDamageTrustedPlayers = false;
        public boolean doTurretsNeedAmmo = true;
        @Config.Comment("Whether turrets over their kind's limit per base drop off it")
        public boolean dropTurretsOverMaxSimultaneous = true;
        public boolean canTurretsConcealWithoutAddon = false;
        public boolean globalCanTargetPlayers = true;
        public boolean globalCanTargetNeutrals = true;
        public boolean globalCanTargetMobs = true;
        @Config.Comment("How near (in blocks) a player is warned before turrets fire")
        @Config.RangeInt(min = 0, max = 64)
        public int turretWarningDistance = 5;
        /**
         * At the game's 20 ticks a second, the default of 10 searches twice a second. The minimum
         * of 1 means a search on every tick.
         */
        @Config.Comment("Ticks between target searches")
        @Config.RangeInt(min = 1, max = 200)
        public int turretTargetSearchTicks = 10;

        /** A setting with the upgrade and recycler values all turrets share by default. */
        private static TurretSetting turret(int range, int fireRate, int damage, int powerUsage, double deviation,
                                            int maxSimultaneous) {
            // Every default turret is enabled and shares the same last seven values, in
            // TurretSetting's order. These are damage amp 0.05, fire-rate upgrade 0.1, range
            // upgrade 2, accuracy upgrade 0.2, efficiency upgrade 0.08, and recycler chances 0.1
            // and 0.05.
            return new TurretSetting(true, range, fireRate, damage, powerUsage, deviation, maxSimultaneous,
                    0.05, 0.1, 2, 0.2, 0.08, 0.1, 0.05);
        }
    }

    /**
     * Defaults rise with tier: intake goes from 50 RF per tick at tier 1 to 50000 at tier 5, and
     * turrets from 2 to 6. Tier N takes its charge from NEW_BASE_CHARGE[N - 1].
     */
    public static class ConfigBases {
        @Config.Name("tier 1")
        public BaseSetting baseTierOne = new BaseSetting(ConfigMigrationSteps.NEW_BASE_CHARGE[0], 50, 2, 1);
        @Config.Name("tier 2")
        public BaseSetting baseTierTwo = new BaseSetting(ConfigMigrationSteps.NEW_BASE_CHARGE[1], 500, 3, 1);
        @Config.Name("tier 3")
        public BaseSetting baseTierThree = new BaseSetting(ConfigMigrationSteps.NEW_BASE_CHARGE[2], 2000, 4, 2);
        @Config.Name("tier 4")
        public BaseSetting baseTierFour = new BaseSetting(ConfigMigrationSteps.NEW_BASE_CHARGE[3], 10000, 5, 2);
        /**
         * Six turrets is the top of baseMaxTurrets' range.
         */
        @Config.Name("tier 5")
        public BaseSetting baseTierFive = new BaseSetting(ConfigMigrationSteps.NEW_BASE_CHARGE[4], 50000, 6, 3);
        @Config.Comment("Whether bases without an owner still run their turrets")
        public boolean unownedBasesActive = false;
    }

    /**
     * Energy rates of the generator and of the two energy-making addons, each bounded below by 0
     * through Forge's own annotation.
     */
    public static class ConfigMiscellaneous {
        @Config.Comment("Energy a solar panel addon makes per tick (RF)")
        @Config.RangeInt(min = 0)
        public int solarPanelAddonGen = 5;
        @Config.Comment("Energy a redstone reactor addon makes per tick while it burns (RF)")
        @Config.RangeInt(min = 0)
        public int redstoneReactorAddonGen = 50;
        @Config.RangeInt(min = 0)
        public int generatorCapacity = 100000;
        @Config.Comment("Energy the generator gives out per tick (RF)")
        @Config.RangeInt(min = 0)
        public int generatorMaxOutput = 400;
        @Config.Comment("Energy the generator makes per tick while it burns (RF)")
        @Config.RangeInt(min = 0)
        public int generatorEnergyPerTick = 40;
    }

    /**
     * Each tier passes its own number as the first argument, followed by two values that grow with
     * the tier.
     */
    public static class ConfigExpanders {
        @Config.Name("tier 1")
        public ExpanderSetting tierOne = new ExpanderSetting(1, 2.0, 10.0);
        @Config.Name("tier 2")
        public ExpanderSetting tierTwo = new ExpanderSetting(2, 3.0, 15.0);
        @Config.Name("tier 3")
        public ExpanderSetting tierThree = new ExpanderSetting(3, 5.0, 30.0);
        @Config.Name("tier 4")
        public ExpanderSetting tierFour = new ExpanderSetting(4, 10.0, 60.0);
        @Config.Name("tier 5")
        public ExpanderSetting tierFive = new ExpanderSetting(5, 50.0, 1200.0);

        /** The setting of expander tier 1 to 5; another tier throws IllegalArgumentException. */
        public ExpanderSetting tier(int tier) {
            // The array is built from the fields at each call, so it sees whatever Forge last
            // wrote. For example, tier(3) gives index 2, tierThree, while tier(0) or tier(6) fails
            // the check.
            ExpanderSetting[] tiers = {tierOne, tierTwo, tierThree, tierFour, tierFive};
            if (tier < 1 || tier > tiers.length) throw new IllegalArgumentException("Invalid expander tier: " + tier);
            return tiers[tier - 1];
        }
    }
}
