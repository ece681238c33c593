package pellaren.openmodularturrets.core.base;

import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.ACCURACY;
import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.CREATIVE;
import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.EFFICIENCY;
import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.FIRE_RATE;
import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.RANGE;
import static pellaren.openmodularturrets.core.item.TurretBaseUpgradeType.SCATTERSHOT;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import pellaren.omlib.core.machine.MachineMode;
import pellaren.omlib.core.machine.TargetingSettings;
import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.target.TargetSelector;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Face;

/**
 * The rules of one turret base: its energy, mode and redstone state, its targeting settings, the
 * turrets on its faces, the stats they fire with given the base's upgrades and addons, what a shot
 * costs, what the solar panel and redstone reactor addons make, and the target each face holds.
 *
 * <p>The game's base holds one, calls {@link #tick} every server tick and feeds it the redstone
 * signal ({@link #setRedstone}), the mounted turrets ({@link #setTurrets}) and the saved
 * {@link State} ({@link #restore}). Upgrades and addons are read live from the {@link BaseWorld}'s
 * slots, so nothing here needs telling when the inventory changes. The formulas (a share of the
 * stat off per upgrade, one level per addon) and the defaults of a new base are chosen here: no
 * caller fixes them.
 */
public final class TurretBaseLogic {

    /** What a base saves. Whether it is active or conceals its turrets follows from this, so is not in it. */
    public record State(long energy, MachineMode mode, boolean redstone, boolean targetPlayers,
                        boolean targetMobs, boolean targetPassive, int range, int maxRange,
                        boolean multiTargeting, int kills, int playerKills) {
    }

    private final LogicSettings settings;
    private final BaseWorld world;
    private final TrustManager trust;
    private final int tier;
    private final Runnable onChange;
    private final EnergyStore energy;
    /** A new base shoots mobs only, as a safe default, at range 0 until its turrets mount (see updateMaxRange). */
    private final TargetingSettings targeting = new TargetingSettings(false, true, false, 0, 0);
    private final Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
    /** The id of the entity each face aims at. */
    private final Map<Face, Integer> targets = new EnumMap<>(Face.class);
    /** The players warned during their current stay within the warning distance. */
    private final Set<Integer> warned = new HashSet<>();
    /** INVERTED is every reader's fallback: the base runs until a redstone signal stops it. */
    private MachineMode mode = MachineMode.INVERTED;
    private boolean redstone;
    private boolean multiTargeting;
    private int kills;
    private int playerKills;
    /** Ticks until the next target search; 0 makes the first tick search. */
    private int searchCountdown;
    /** Ticks the reactor's current fuel item still burns. Not saved: a reload loses one item's rest at most. */
    private int reactorTicks;

    /**
     * @param trust    the base's owner and roster: who is spared, and whether the base is owned
     * @param onChange run after every change to what {@link State} holds, but not by {@link #restore}
     */
    public TurretBaseLogic(LogicSettings settings, BaseWorld world, TrustManager trust, int tier,
                           Runnable onChange) {
        this.settings = settings;
        this.world = world;
        this.trust = trust;
        this.tier = tier;
        this.onChange = onChange;
        BaseTierStats stats = settings.baseTier(tier);
        // A base takes energy in and gives none out; its shots consume directly.
        this.energy = new EnergyStore(stats.maxCharge(), stats.maxIo(), 0, onChange);
    }

    // ----- the server tick -------------------------------------------------------------

    /**
     * One server tick: the solar panel and the redstone reactor charge the base, and every
     * {@link LogicSettings#targetSearchTicks()} ticks the faces look for targets.
     */
    public void tick() {
        if (addons(AddonType.SOLAR_PANEL) > 0 && world.canGenerateSolarPower()) {
            energy.generate(settings.solarPanelGeneration());
        }
        // A full base pauses the reactor, so no fuel burns for nothing.
        if (addons(AddonType.REDSTONE_REACTOR) > 0 && energy.getFreeSpace() > 0) {
            if (reactorTicks == 0) {
                reactorTicks = takeReactorFuel();
            }
            if (reactorTicks > 0) {
                reactorTicks--;
                energy.generate(settings.redstoneReactorGeneration());
            }
        }
        if (--searchCountdown <= 0) {
            searchCountdown = settings.targetSearchTicks();
            searchTargets();
        }
    }

    /** Takes one fuel item from the first ammo slot that holds any, returning its burn ticks. */
    private int takeReactorFuel() {
        for (ItemSlot slot : world.getAmmoSlots()) {
            for (ReactorFuel fuel : ReactorFuel.values()) {
                if (slot.isReactorFuel(fuel) && slot.extract(1) > 0) {
                    return fuel.burnTicks();
                }
            }
        }
        return 0;
    }

    /**
     * Keeps each face's target while it stays valid and finds a new one otherwise. An inactive base
     * holds no targets.
     */
    private void searchTargets() {
        if (!isActive() || turrets.isEmpty()) {
            targets.clear();
            warned.clear();
            return;
        }
        // Range upgrades may have come or gone since the last search.
        updateMaxRange();
        BlockPosition base = world.getPosition();
        TargetSelector selector = new TargetSelector(settings, trust, world);
        // TargetSelector does not spare creative and spectator players; they go in its exclusion
        // list, so the list is always used and the other faces' targets join it with multi-targeting.
        Set<Integer> unfit = new HashSet<>();
        for (TargetEntity entity : world.getLivingEntities(Box.around(base, targeting.getRange() + 2))) {
            if (entity.isCreativeOrSpectator()) {
                unfit.add(entity.getId());
            }
        }
        for (Map.Entry<Face, TurretType> mounted : turrets.entrySet()) {
            Face face = mounted.getKey();
            TurretType type = mounted.getValue();
            BlockPosition turret = base.relative(face);
            TargetingSettings reach = reach(type);
            Set<Integer> excluded = new HashSet<>(unfit);
            if (multiTargeting) {
                targets.forEach((other, id) -> {
                    if (other != face) {
                        excluded.add(id);
                    }
                });
            }
            Integer held = targets.get(face);
            boolean keep = held != null && !excluded.contains(held) && world.getEntity(held)
                    .filter(entity -> selector.isValidTarget(entity, type, turret, face, reach)).isPresent();
            if (!keep) {
                Optional<TargetEntity> best = selector.findBest(type, turret, face, reach, true, excluded);
                if (best.isPresent()) {
                    targets.put(face, best.get().getId());
                } else {
                    targets.remove(face);
                }
            }
        }
        warnPlayers(base);
    }

    /** The base's targeting cut to the range of {@code type}, so a short-ranged turret keeps to its own reach. */
    private TargetingSettings reach(TurretType type) {
        return new TargetingSettings(targeting.isTargetPlayers(), targeting.isTargetMobs(),
                targeting.isTargetPassive(), Math.min(targeting.getRange(), getRange(type)),
                targeting.getMaxRange());
    }

    /**
     * Warns each player the base would shoot at once they come within the warning distance; once
     * per stay, so a player who leaves and comes back is warned again.
     */
    private void warnPlayers(BlockPosition base) {
        int distance = settings.turretWarningDistance();
        Set<Integer> near = new HashSet<>();
        for (TargetEntity entity : world.getLivingEntities(Box.around(base, distance + 1))) {
            Optional<PlayerInfo> player = entity.getPlayer();
            if (player.isPresent() && !entity.isCreativeOrSpectator() && targeting.isTargetPlayers()
                    && settings.globalCanTargetPlayers() && !trust.isProtectedFromTargeting(player.get())
                    && TargetSelector.isInRange(entity, base, distance)) {
                near.add(entity.getId());
                if (!warned.contains(entity.getId())) {
                    world.warnPlayer(entity);
                }
            }
        }
        warned.clear();
        warned.addAll(near);
    }

    /** The entity the turret on {@code face} aims at, if it holds one that still lives. */
    public Optional<TargetEntity> getTarget(Face face) {
        Integer id = targets.get(face);
        return id == null ? Optional.empty() : world.getEntity(id).filter(TargetEntity::isAlive);
    }

    // ----- state -----------------------------------------------------------------------

    /** Whether the turrets may fire: by mode and redstone, and for an unowned base only if the settings allow. */
    public boolean isActive() {
        return mode.isActive(redstone) && (trust.getOwner() != null || settings.unownedBasesActive());
    }

    /** Sets whether the base has a redstone signal; runs onChange only when that changes. */
    public void setRedstone(boolean powered) {
        if (redstone != powered) {
            redstone = powered;
            onChange.run();
        }
    }

    public MachineMode getMode() {
        return mode;
    }

    public void setMode(MachineMode mode) {
        this.mode = mode;
        onChange.run();
    }

    public boolean isMultiTargeting() {
        return multiTargeting;
    }

    /** With multi-targeting on, no two faces aim at the same entity. */
    public void setMultiTargeting(boolean multiTargeting) {
        this.multiTargeting = multiTargeting;
        onChange.run();
    }

    /** The live targeting settings; writes to them reach the base directly, without onChange. */
    public TargetingSettings getTargetingSettings() {
        return targeting;
    }

    public void setTargetPlayers(boolean targetPlayers) {
        targeting.setTargetPlayers(targetPlayers);
        onChange.run();
    }

    public void setTargetMobs(boolean targetMobs) {
        targeting.setTargetMobs(targetMobs);
        onChange.run();
    }

    public void setTargetPassive(boolean targetPassive) {
        targeting.setTargetPassive(targetPassive);
        onChange.run();
    }

    /** Sets the targeting range, kept within 0 and the maximum range. */
    public void setRange(int range) {
        targeting.setRange(Math.max(0, Math.min(range, targeting.getMaxRange())));
        onChange.run();
    }

    /**
     * Sets the maximum range to the longest reach of the mounted turrets and keeps the range within
     * it. A range that stood at the old maximum follows the new one, so a new base's range grows
     * with its turrets while one the player lowered stays. Without turrets nothing changes, so a save
     * restored before the turrets are scanned keeps its range.
     */
    public void updateMaxRange() {
        if (turrets.isEmpty()) {
            return;
        }
        int max = turrets.values().stream().mapToInt(this::getRange).max().orElse(0);
        int oldMax = targeting.getMaxRange();
        int range = targeting.getRange();
        int newRange = range == oldMax ? max : Math.min(range, max);
        if (max != oldMax || newRange != range) {
            targeting.setMaxRange(max);
            targeting.setRange(newRange);
            onChange.run();
        }
    }

    /** The turret on each face, as last set; read-only. */
    public Map<Face, TurretType> getTurrets() {
        return Collections.unmodifiableMap(turrets);
    }

    /**
     * Replaces the mounted turrets with what the base's neighbour scan found; a face left empty
     * drops its target.
     */
    public void setTurrets(Map<Face, TurretType> mounted) {
        turrets.clear();
        turrets.putAll(mounted);
        targets.keySet().retainAll(turrets.keySet());
        updateMaxRange();
    }

    /** Counts a kill by one of the base's turrets: {@code kills} counts all, {@code playerKills} the players. */
    public void addKill(boolean player) {
        kills++;
        if (player) {
            playerKills++;
        }
        onChange.run();
    }

    public EnergyStore getEnergy() {
        return energy;
    }

    public State getState() {
        return new State(energy.getAmount(), mode, redstone, targeting.isTargetPlayers(),
                targeting.isTargetMobs(), targeting.isTargetPassive(), targeting.getRange(),
                targeting.getMaxRange(), multiTargeting, kills, playerKills);
    }

    /** Takes over a saved state without running onChange; energy beyond the tier's capacity is cut. */
    public void restore(State state) {
        energy.setAmountUnchecked(Math.min(state.energy(), energy.getCapacity()));
        mode = state.mode();
        redstone = state.redstone();
        targeting.setTargetPlayers(state.targetPlayers());
        targeting.setTargetMobs(state.targetMobs());
        targeting.setTargetPassive(state.targetPassive());
        targeting.setRange(state.range());
        targeting.setMaxRange(state.maxRange());
        multiTargeting = state.multiTargeting();
        kills = state.kills();
        playerKills = state.playerKills();
    }

    // ----- what the turrets fire with --------------------------------------------------

    /** With a concealer addon, or everywhere if the settings say so, idle turrets retract into the base. */
    public boolean isConcealingTurrets() {
        return settings.turretsConcealWithoutAddon() || addons(AddonType.CONCEALER) > 0;
    }

    /** Base range plus the type's bonus per range upgrade. */
    public int getRange(TurretType type) {
        TurretStats stats = settings.turret(type);
        return stats.baseRange() + stats.rangeUpgrade() * upgrades(RANGE);
    }

    /** The deviation in percent, less the type's share per accuracy upgrade. */
    public double getAccuracyDeviation(TurretType type) {
        TurretStats stats = settings.turret(type);
        return stats.baseAccuracyDeviation() * reduction(stats.accuracyUpgrade(), upgrades(ACCURACY));
    }

    /** The ticks between shots, less the type's share per fire-rate upgrade. */
    public double getFireCooldownTicks(TurretType type) {
        TurretStats stats = settings.turret(type);
        return stats.baseFireRate() * reduction(stats.fireRateUpgrade(), upgrades(FIRE_RATE));
    }

    /** The extra projectiles or rays per shot: one per scattershot upgrade, whatever the type. */
    public int getScattershotCount(TurretType type) {
        return upgrades(SCATTERSHOT);
    }

    /** The number of damage amp addons. */
    public int getDamageAmpLevel() {
        return addons(AddonType.DAMAGE_AMP);
    }

    /** The damage added, as a fraction: the type's amp per damage amp addon. */
    public double getDamageAmpBonus(TurretType type) {
        return settings.turret(type).damageAmp() * getDamageAmpLevel();
    }

    /** The looting level the turrets kill with: one per fake drops addon, at most {@code cap}. */
    public int getLootingLevel(int cap) {
        return Math.min(addons(AddonType.FAKE_DROPS), cap);
    }

    /** The rounds left for {@code type}, or Integer.MAX_VALUE when its shots take none. */
    public int getAmmoLevel(TurretType type) {
        Optional<AmmoType> ammo = ammoNeeded(type);
        if (ammo.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int level = 0;
        for (ItemSlot slot : world.getAmmoSlots()) {
            if (feeds(slot, ammo.get())) {
                level += slot.getCount();
            }
        }
        return level;
    }

    /** Whether the base can pay for one shot of {@code type} now: its energy, and a round if it takes one. */
    public boolean canFire(TurretType type) {
        Optional<AmmoType> ammo = ammoNeeded(type);
        return energy.getAmount() >= shotEnergy(type) && (ammo.isEmpty() || ammoSlot(ammo.get()).isPresent());
    }

    /**
     * Takes one shot's energy and round, once {@link #canFire} has said yes. The round is one item of
     * the first ammo slot that feeds {@code type}; empty when the shot takes none.
     */
    public Optional<AmmoDraw> drawShot(TurretType type) {
        energy.consume(shotEnergy(type));
        Optional<ItemSlot> slot = ammoNeeded(type).flatMap(this::ammoSlot);
        if (slot.isEmpty()) {
            return Optional.empty();
        }
        // The snapshot comes first: drawing the last item empties the slot.
        Object item = slot.get().snapshot();
        return Optional.of(new AmmoDraw(item, recycled(type) ? 1 : slot.get().extract(1)));
    }

    /** The ammo a shot of {@code type} takes; none with a creative upgrade or when the settings need none. */
    private Optional<AmmoType> ammoNeeded(TurretType type) {
        return upgrades(CREATIVE) > 0 || !settings.turretsNeedAmmo() ? Optional.empty() : type.getAmmo();
    }

    private Optional<ItemSlot> ammoSlot(AmmoType ammo) {
        return world.getAmmoSlots().stream().filter(slot -> feeds(slot, ammo)).findFirst();
    }

    /**
     * Whether {@code slot} holds rounds of {@code ammo}. An item with a disposable damage bonus is
     * disposable ammo by definition, whatever the ammo registry says of it.
     */
    private static boolean feeds(ItemSlot slot, AmmoType ammo) {
        return slot.getCount() > 0 && (slot.isAmmo(ammo)
                || ammo.equals(AmmoType.DISPOSABLE) && slot.getDisposableDamageBonus() > 0);
    }

    /** A shot's energy: the type's power usage less its share per efficiency upgrade; none if creative. */
    private long shotEnergy(TurretType type) {
        if (upgrades(CREATIVE) > 0) {
            return 0;
        }
        TurretStats stats = settings.turret(type);
        return Math.round(stats.powerUsage() * reduction(stats.efficiencyUpgrade(), upgrades(EFFICIENCY)));
    }

    /**
     * Whether a recycler addon saves this shot's round. Its chances to negate the draw and to add
     * the round back come to the same here, as a slot can only be drawn from: together they are the
     * chance that the slot is left as it was.
     */
    private boolean recycled(TurretType type) {
        TurretStats stats = settings.turret(type);
        return addons(AddonType.RECYCLER) > 0 && ThreadLocalRandom.current().nextDouble()
                < stats.recyclerNegateChance() + stats.recyclerAddChance();
    }

    /** One minus {@code share} per upgrade, never below 0, so too many upgrades cannot turn a stat negative. */
    private static double reduction(double share, int upgrades) {
        return Math.max(0, 1 - share * upgrades);
    }

    private int upgrades(TurretBaseUpgradeType type) {
        return count(world.getUpgradeSlots(), BaseTier.upgradeSlots(tier),
                slot -> slot.getUpgrade().orElse(null) == type);
    }

    private int addons(AddonType type) {
        return count(world.getAddonSlots(), BaseTier.addonSlots(tier),
                slot -> slot.getAddon().orElse(null) == type);
    }

    /** The items of {@code kind} in the slots the tier unlocks; a locked slot counts for nothing. */
    private static int count(List<ItemSlot> slots, int unlocked, Predicate<ItemSlot> kind) {
        int count = 0;
        for (ItemSlot slot : slots.subList(0, Math.min(unlocked, slots.size()))) {
            if (kind.test(slot)) {
                count += slot.getCount();
            }
        }
        return count;
    }
}
