/*
 * LogicSettings whose answers come from public fields or fixed numbers, so a test changes one rule
 * by setting one field. Fields are read on every call, so a change made mid-test applies to the
 * logic's next query. Turret stats come from the per-type map when a type is present there, and
 * otherwise from the shared stats.
 */
package pellaren.openmodularturrets.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/** Settings a test sets field by field; every turret type gets the same stats unless given its own. */
public class FakeSettings implements LogicSettings {
    /**
     * Shared stats for every turret type not in turrets; TurretBaseLogicTest reads their first
     * value as the base's range of 10.
     */
    public TurretStats stats = TurretStats.builder(10, 20, 5, 100).build();
    public final Map<TurretType, TurretStats> turrets = new HashMap<>();
    public int maxTurrets = 6;
    public boolean dropOverMax;
    public boolean needAmmo = true;
    public boolean unownedActive;
    public boolean players = true;
    public boolean neutrals = true;
    public boolean mobs = true;
    public final Set<String> blocked = new HashSet<>();
    public final Set<String> hostile = new HashSet<>();
    public final Set<String> neutral = new HashSet<>();

    /**
     * A type put into turrets overrides the shared stats for that type only.
     */
    @Override public TurretStats turret(TurretType type) { return turrets.getOrDefault(type, stats); }
    /**
     * Builds new tier stats on each call, scaling the first value with the tier, so tier 5 gives
     * 5000; maxTurrets is read at call time.
     */
    @Override public BaseTierStats baseTier(int tier) { return new BaseTierStats(1000 * tier, 100, maxTurrets, tier); }
    @Override public int expanderStacks(int tier) { return tier; }
    /**
     * A sunny tick with a solar panel adds 5 energy, as TurretBaseLogicTest checks.
     */
    @Override public int solarPanelGeneration() { return 5; }
    /**
     * A burning reactor adds 50 energy per tick.
     */
    @Override public int redstoneReactorGeneration() { return 50; }
    @Override public boolean turretsNeedAmmo() { return needAmmo; }
    @Override public boolean unownedBasesActive() { return unownedActive; }
    @Override public boolean dropTurretsOverMaxSimultaneous() { return dropOverMax; }
    @Override public boolean turretsConcealWithoutAddon() { return false; }
    @Override public boolean globalCanTargetPlayers() { return players; }
    @Override public boolean globalCanTargetNeutrals() { return neutrals; }
    @Override public boolean globalCanTargetMobs() { return mobs; }
    @Override public Set<String> blockedEntities() { return blocked; }
    @Override public Set<String> forcedHostileEntities() { return hostile; }
    @Override public Set<String> forcedNeutralEntities() { return neutral; }
    /**
     * A player within 5 blocks of the base gets warned.
     */
    @Override public int turretWarningDistance() { return 5; }
    /**
     * Targets are searched once every 10 ticks, which is the interval TurretBaseLogicTest.search
     * ticks through.
     */
    @Override public int targetSearchTicks() { return 10; }
}
