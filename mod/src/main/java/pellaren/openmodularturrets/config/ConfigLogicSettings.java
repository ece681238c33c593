/*
 * Answers the turret and base queries of LogicSettings from the static OMTConfig sections.
 * Built-in turret types are resolved through a table from type path to a getter of the matching
 * ConfigTurrets field, while add-on types go to AddonTurretConfig. Both paths yield TurretSetting
 * values converted to TurretStats. The three entity id lists become normalized unmodifiable sets,
 * rebuilt only when the config array reference changes. Ids listed as both forced hostile and
 * forced neutral are logged and dropped from both sets. One shared INSTANCE is exposed.
 */
package pellaren.openmodularturrets.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.reference.Reference;

/**
 * The turret and base related settings of the main mod config file as an implementation of {@link LogicSettings}.
 */
public final class ConfigLogicSettings implements LogicSettings {

    public static final ConfigLogicSettings INSTANCE = new ConfigLogicSettings();

    /**
     * Keys are type paths; the getters take a ConfigTurrets argument so the same table serves the
     * live OMTConfig.TURRETS and a freshly built one in defaultStats.
     */
    private static final Map<String, Function<OMTConfig.ConfigTurrets, TurretSetting>> TURRETS = new HashMap<>();
    static {
        TURRETS.put(TurretType.DISPOSABLE_TURRET.getPath(), t -> t.disposable_turret);
        TURRETS.put(TurretType.POTATO_CANNON_TURRET.getPath(), t -> t.potato_cannon_turret);
        TURRETS.put(TurretType.CROSSBOW_TURRET.getPath(), t -> t.crossbow_turret);
        TURRETS.put(TurretType.MELEE_TURRET.getPath(), t -> t.melee_turret);
        TURRETS.put(TurretType.MACHINE_GUN_TURRET.getPath(), t -> t.machine_gun_turret);
        TURRETS.put(TurretType.INCENDIARY_TURRET.getPath(), t -> t.incendiary_turret);
        TURRETS.put(TurretType.GRENADE_TURRET.getPath(), t -> t.grenade_turret);
        TURRETS.put(TurretType.SLOWING_TURRET.getPath(), t -> t.slowing_turret);
        TURRETS.put(TurretType.ROCKET_TURRET.getPath(), t -> t.rocket_turret);
        TURRETS.put(TurretType.TELEPORTER_TURRET.getPath(), t -> t.teleporter_turret);
        TURRETS.put(TurretType.ARC_TURRET.getPath(), t -> t.arc_turret);
        TURRETS.put(TurretType.LASER_TURRET.getPath(), t -> t.laser_turret);
        TURRETS.put(TurretType.RAILGUN_TURRET.getPath(), t -> t.railgun_turret);
        TURRETS.put(TurretType.PLASMA_TURRET.getPath(), t -> t.plasma_turret);
    }

    private ConfigLogicSettings() {
    }

    public static TurretSetting setting(TurretType type) {
        // Add-on types never reach the table, so an add-on whose path matches a built-in one still
        // reads from the add-on config.
        if (!type.isBuiltIn()) return AddonTurretConfig.setting(type);
        Function<OMTConfig.ConfigTurrets, TurretSetting> section = TURRETS.get(type.getPath());
        // A built-in type missing from the table throws instead of returning null.
        if (section == null) throw new IllegalArgumentException("No config for turret " + type);
        return section.apply(OMTConfig.TURRETS);
    }

    public static TurretStats defaultStats(TurretType type) {
        Function<OMTConfig.ConfigTurrets, TurretSetting> section = TURRETS.get(type.getPath());
        // Add-on types throw here even when their path matches a table entry, since only built-in
        // types take their defaults from ConfigTurrets.
        if (section == null || !type.isBuiltIn()) throw new IllegalArgumentException("No config for turret " + type);
        // A newly constructed ConfigTurrets holds its initial field values, unaffected by whatever
        // the loaded config set.
        return toStats(section.apply(new OMTConfig.ConfigTurrets()));
    }

    /**
     * Fields are passed one to one in the TurretStats constructor's parameter order; reordering
     * either side would silently swap values of the same type.
     */
    static TurretStats toStats(TurretSetting setting) {
        return new TurretStats(setting.enabled, setting.baseRange, setting.baseFireRate, setting.baseDamage, setting.powerUsage, setting.baseAccuracyDeviation,
                setting.maxSimultaneous, setting.damageAmp, setting.fireRateUpgrade, setting.rangeUpgrade, setting.accuracyUpgrade, setting.efficiencyUpgrade,
                setting.recyclerNegateChance, setting.recyclerAddChance);
    }

    private static Set<String> toSet(String[] entries) {
        Set<String> set = new HashSet<>();
        for (String entry : entries) {
            String id = entry.trim();
            // Entries without a colon get the minecraft namespace, e.g. " zombie " becomes
            // "minecraft:zombie" while "mymod:beast" stays as is; duplicates collapse in the set.
            set.add(id.indexOf(':') >= 0 ? id : "minecraft:" + id);
        }
        return Collections.unmodifiableSet(set);
    }

    /**
     * The arrays last converted, compared by reference: assigning a new array to the config
     * triggers a rebuild, but edits inside the same array do not.
     */
    private String[] blockedSource, hostileSource, neutralSource;
    /**
     * Empty until the first refreshLists call; each list getter below calls it before returning.
     */
    private Set<String> blocked = Collections.emptySet(), forcedHostile = Collections.emptySet(), forcedNeutral = Collections.emptySet();

    /**
     * Synchronized so concurrent callers cannot interleave the update of a set with that of its
     * source marker.
     */
    private synchronized void refreshLists() {
        String[] blockedList = OMTConfig.GENERAL.stringMobBlackList;
        String[] hostileList = OMTConfig.GENERAL.stringMobForceList;
        String[] neutralList = OMTConfig.GENERAL.stringNeutralForceList;

        if (blockedList != blockedSource) {
            blocked = toSet(blockedList);
            blockedSource = blockedList;
        }

        // Hostile and neutral are rebuilt together because their conflicts depend on both lists.
        if (hostileList != hostileSource || neutralList != neutralSource) {
            // Mutable copies are needed because toSet returns unmodifiable sets and removeAll
            // follows.
            Set<String> hostile = new HashSet<>(toSet(hostileList));
            Set<String> neutral = new HashSet<>(toSet(neutralList));
            // Example: hostile {a, b} and neutral {b, c} give conflicts {b}, leaving hostile {a}
            // and neutral {c}.
            Set<String> conflicts = new HashSet<>(hostile);
            conflicts.retainAll(neutral);
            for (String id : conflicts) {
                Reference.LOGGER.error("OMTConfigError: {} is in both general.stringMobForceList and general.stringNeutralForceList, " +
                        "ignoring it in both lists", id);
            }
            hostile.removeAll(conflicts);
            neutral.removeAll(conflicts);

            forcedHostile = Collections.unmodifiableSet(hostile);
            forcedNeutral = Collections.unmodifiableSet(neutral);
            hostileSource = hostileList;
            neutralSource = neutralList;
        }
    }

    @Override
    public TurretStats turret(TurretType type) {
        // A new TurretStats is built from the current setting on every call, so config changes
        // show up at once.
        return toStats(setting(type));
    }

    @Override
    public BaseTierStats baseTier(int tier) {
        BaseSetting setting = baseSetting(tier);
        return new BaseTierStats(setting.baseMaxCharge, setting.baseMaxIo, setting.baseMaxTurrets, setting.baseAmmoStacks);
    }

    @Override
    public int expanderStacks(int tier) {
        return OMTConfig.EXPANDERS.tier(tier).stacks;
    }

    public static BaseSetting baseSetting(int tier) {
        // Tiers are 1-based: tier 1 maps to index 0 and tier 5 to index 4.
        BaseSetting[] tiers = {OMTConfig.BASES.baseTierOne, OMTConfig.BASES.baseTierTwo, OMTConfig.BASES.baseTierThree,
                OMTConfig.BASES.baseTierFour, OMTConfig.BASES.baseTierFive};
        // Tier 0 or 6 throws instead of indexing outside the array.
        if (tier < 1 || tier > tiers.length) throw new IllegalArgumentException("Invalid base tier: " + tier);
        return tiers[tier - 1];
    }
    //@formatter:off
    @Override public int solarPanelGeneration() { return OMTConfig.MISCELLANEOUS.solarPanelAddonGen; }
    @Override public int redstoneReactorGeneration() { return OMTConfig.MISCELLANEOUS.redstoneReactorAddonGen; }
    @Override public boolean turretsNeedAmmo() { return OMTConfig.TURRETS.doTurretsNeedAmmo; }
    @Override public boolean unownedBasesActive() { return OMTConfig.BASES.unownedBasesActive; }
    @Override public boolean dropTurretsOverMaxSimultaneous() { return OMTConfig.TURRETS.dropTurretsOverMaxSimultaneous; }
    @Override public boolean turretsConcealWithoutAddon() { return OMTConfig.TURRETS.canTurretsConcealWithoutAddon; }
    @Override public boolean globalCanTargetPlayers() { return OMTConfig.TURRETS.globalCanTargetPlayers; }
    @Override public boolean globalCanTargetNeutrals() { return OMTConfig.TURRETS.globalCanTargetNeutrals; }
    @Override public boolean globalCanTargetMobs() { return OMTConfig.TURRETS.globalCanTargetMobs; }
    /**
     * Each list getter refreshes first, so a newly assigned config array is picked up on the next
     * query.
     */
    @Override public Set<String> blockedEntities() { refreshLists(); return blocked; }
    @Override public Set<String> forcedHostileEntities() { refreshLists(); return forcedHostile; }
    @Override public Set<String> forcedNeutralEntities() { refreshLists(); return forcedNeutral; }
    @Override public int turretWarningDistance() { return OMTConfig.TURRETS.turretWarningDistance; }
    @Override public int targetSearchTicks() { return OMTConfig.TURRETS.turretTargetSearchTicks; }
    //@formatter:on

}
