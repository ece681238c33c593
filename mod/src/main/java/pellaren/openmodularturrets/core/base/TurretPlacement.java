package pellaren.openmodularturrets.core.base;

import java.util.Map;

import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;

/**
 * Where a turret may mount on a base and whether one already on it can stay there.
 *
 * <p>Both questions share the face and tier rules in {@link #checkMount}.
 */
public final class TurretPlacement {

    /** Whether a mount is allowed, and if not, why. */
    public enum Result {
        /**
         * OK is the only value for which allowed() returns true; every other constant is a reason
         * for refusal.
         */
        OK,
        NO_PERMISSION,
        /** The turret type is disabled in the settings. */
        DISABLED,
        /** The turret type cannot mount on this face. */
        WRONG_FACE,
        /** Needs a higher base tier than the base has. */
        TIER_TOO_LOW,
        /** The base already carries its tier's maximum number of turrets. */
        BASE_FULL,
        /** The base already carries the maximum number of turrets of this type. */
        TYPE_LIMIT;

        public boolean allowed() {
            return this == OK;
        }
    }

    private TurretPlacement() {}

    /**
     * May a new turret of {@code type} be mounted on {@code face}?
     *
     * @param baseTier the base's own tier
     * @param mounted  the turrets already on the base by face; an entry for {@code face} itself is ignored
     */
    public static Result canAttach(TurretType type, Face face, int baseTier, Map<Face, TurretType> mounted, LogicSettings settings) {
        // This is checked before the face and tier rules, so a disabled type reports DISABLED even
        // when it also has the wrong face or too low a tier.
        if (!settings.turret(type).enabled()) {
            return Result.DISABLED;
        }

        Result mount = checkMount(type, face, baseTier);
        if (!mount.allowed()) {
            return mount;
        }

        // The target face is left out, so re-checking a face that already holds a turret does not
        // count that turret against the base. With a tier maximum of 2 and turrets on two other
        // faces, the result is BASE_FULL.
        long occupied = mounted.keySet().stream().filter(f -> f != face).count();
        if (occupied >= settings.baseTier(baseTier).maxTurrets()) {
            return Result.BASE_FULL;
        }

        // The target face is excluded here too, for the same reason.
        if (countOfType(type, mounted, face) >= settings.turret(type).maxSimultaneous()) {
            return Result.TYPE_LIMIT;
        }

        return Result.OK;
    }

    /**
     * Can {@code type} keep its mount on {@code face} on a base of {@code baseTier}?
     *
     * <p>When over-limit turrets are dropped, only turrets of the same type on faces with a lower
     * ordinal count against the cap, so the earlier faces keep theirs.
     */
    public static Result canStay(TurretType type, Face face, int baseTier, Map<Face, TurretType> mounted, LogicSettings settings) {
        Result mount = checkMount(type, face, baseTier);
        // When over-limit turrets are not dropped, only the face and tier rules apply. The
        // base-full limit is never checked for a turret that is staying.
        if (!mount.allowed() || !settings.dropTurretsOverMaxSimultaneous()) {
            return mount;
        }

        // Only faces with a strictly lower ordinal are counted. With a cap of 1 and this type on
        // faces 0 and 2, face 0 counts 0 and stays, while face 2 counts 1 and gets TYPE_LIMIT.
        long onLowerFaces = mounted.entrySet().stream()
                .filter(e -> e.getKey().ordinal() < face.ordinal() && type.equals(e.getValue()))
                .count();

        return onLowerFaces >= settings.turret(type).maxSimultaneous() ? Result.TYPE_LIMIT : Result.OK;
    }

    /** The face and tier rules shared by attaching and staying. */
    private static Result checkMount(TurretType type, Face face, int baseTier) {
        // The face is checked before the tier, so a turret failing both reports WRONG_FACE.
        if (!type.canMountOn(face)) {
            return Result.WRONG_FACE;
        }

        if (baseTier < type.getRequiredBaseTier()) {
            return Result.TIER_TOO_LOW;
        }

        return Result.OK;
    }

    private static long countOfType(TurretType type, Map<Face, TurretType> mounted, Face excluding) {
        return mounted.entrySet().stream().filter(e -> e.getKey() != excluding && type.equals(e.getValue())).count();
    }
}
