/*
 * Narrows the living entities near a turret to those it may shoot, and picks the one
 * TargetingPriority scores highest. findBest asks the BaseWorld for entities in a box around the
 * turret and, when multi-targeting, drops ids already claimed. It passes each remaining candidate
 * through isValidTarget and keeps the top score. isValidTarget uses classify, then checks health,
 * player rules, range, line of sight, ownership and slowness before deciding by classification.
 * The settings, trust roster and world are fixed at construction and shared by every call.
 */
package pellaren.openmodularturrets.core.target;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import pellaren.omlib.core.machine.TargetingSettings;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * Decides what a turret may shoot and which candidate to prefer.
 * <p>
 * The classification precedence is {@code blocked} before {@code neutral} before {@code hostile}:
 * an entity listed in several sets always gets the same outcome.
 */
public final class TargetSelector {

    private final LogicSettings settings;
    private final TrustManager trust;
    private final BaseWorld world;

    public enum Classification {
        BLOCKED,
        HOSTILE,
        NEUTRAL,
        NONE
    }

    public TargetSelector(LogicSettings settings, TrustManager trust, BaseWorld world) {
        this.settings = settings;
        this.trust = trust;
        this.world = world;
    }

    /**
     * The configured id lists are checked before the entity's category, so a listed id overrides
     * its category.
     */
    public Classification classify(TargetEntity entity) {
        String id = entity.getTypeId();
        if (settings.blockedEntities().contains(id)) return Classification.BLOCKED;
        if (settings.forcedNeutralEntities().contains(id)) return Classification.NEUTRAL;
        if (settings.forcedHostileEntities().contains(id)) return Classification.HOSTILE;
        // Any category other than MONSTER or PASSIVE yields NONE, which isValidTarget accepts only
        // for players.
        return switch (entity.getCategory()) {
            case MONSTER -> Classification.HOSTILE;
            case PASSIVE -> Classification.NEUTRAL;
            default -> Classification.NONE;
        };
    }

    /**
     * The valid target with the highest priority score, if any.
     */
    public Optional<TargetEntity> findBest(
            TurretType type,
            BlockPosition turret,
            Face face,
            TargetingSettings baseSettings,
            boolean multiTargeting,
            Collection<Integer> alreadyTargeted) {

        // The query box uses range + 1, but every candidate is still checked against the exact
        // range in isValidTarget, so extra entities the box returns are rejected there.
        List<TargetEntity> candidates = world.getLivingEntities(Box.around(turret, baseSettings.getRange() + 1));
        // These weights are indexed by TargetingPriority ordinal, so score reads five entries and
        // needs an array at least that long.
        int[] priorities = type.getDefaultPriorities();
        TargetEntity best = null;
        // Starting at Long.MIN_VALUE lets the first valid candidate win. The strict comparison
        // keeps the earlier one on ties: scores 50 then 50 keep the first.
        long bestScore = Long.MIN_VALUE;
        for (TargetEntity candidate : candidates) {
            // With multi-targeting, skip entities other turrets are already aiming at.
            if (multiTargeting && alreadyTargeted.contains(candidate.getId())) {
                continue;
            }
            if (!isValidTarget(candidate, type, turret, face, baseSettings)) continue;
            long score = TargetingPriority.score(candidate, turret, priorities);
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Can {@code turret} shoot this particular entity this tick?
     */
    public boolean isValidTarget(
            TargetEntity entity,
            TurretType type,
            BlockPosition turret,
            Face face,
            TargetingSettings baseSettings) {

        // Dead entities and those at zero health are rejected before any settings lookup.
        if (!entity.isAlive() || entity.getHealth() <= 0) return false;

        Classification classification = classify(entity);
        if (classification == Classification.BLOCKED) return false;

        Optional<PlayerInfo> player = entity.getPlayer();
        // Passing these player checks does not accept the player yet; it only clears the way for
        // the later checks.
        if (player.isPresent()) {
            if (!baseSettings.isTargetPlayers() || !settings.globalCanTargetPlayers()) return false;
            if (trust.isProtectedFromTargeting(player.get())) return false;
        }

        if (!isInRange(entity, turret, baseSettings.getRange())) return false;

        if (!canSee(entity, turret, face)) return false;

        Optional<PlayerIdentity> owner = entity.getOwner();
        // Pets of the owner or a trusted player are spared. So is any other entity whose owner the
        // roster trusts.
        if (owner.isPresent() && trust.isOwnerOrTrusted(owner.get())) return false;

        // Tamed horses without an owner are left alone.
        if (owner.isEmpty() && entity.isTamedHorse()) return false;

        if (type.skipsSlowedTargets() && entity.hasSlowness()) return false;

        // Acceptance needs both the base's flag and the matching global setting. A neutral entity
        // with passive targeting off on either side falls through.
        if (classification == Classification.NEUTRAL && baseSettings.isTargetPassive()
                && settings.globalCanTargetNeutrals()) return true;

        if (classification == Classification.HOSTILE && baseSettings.isTargetMobs()
                && settings.globalCanTargetMobs()) return true;

        // Whatever is left is accepted only if it is a player. A player forced hostile, with mob
        // targeting off, still reaches this line and is accepted.
        return player.isPresent();
    }

    /** Chebyshev distance along each axis - (100, 100, 0) counts as 100, not 141. */
    public static boolean isInRange(TargetEntity entity, BlockPosition turret, int range) {
        double dx = Math.abs(entity.getX() - turret.x());
        double dy = Math.abs(entity.getY() - turret.y());
        double dz = Math.abs(entity.getZ() - turret.z());
        // With range 10, an offset of (10, -10, 3) is in range because its largest axis is 10.
        // Offsets are taken from the block's own coordinates, not its centre.
        return Math.max(Math.max(dx, dy), dz) <= range;
    }

    public boolean canSee(TargetEntity entity, BlockPosition turret, Face face) {
        // Aiming and the sight ray start from the block's centre, unlike isInRange, which measures
        // from the block coordinates.
        double x = turret.x() + 0.5;
        double y = turret.y() + 0.5;
        double z = turret.z() + 0.5;

        // Aimed at the eyes, not the feet.
        Vector3 target = new Vector3(
                entity.getX() - x,
                entity.getY() + entity.getEyeHeight() - y,
                entity.getZ() - z);

        // The angle check runs first: it is cheaper than tracing a ray.
        return TurretMath.canAim(face, target) && world.hasLineOfSight(x, y, z, entity);
    }
}
