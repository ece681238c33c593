package pellaren.openmodularturrets.core.target;

import pellaren.openmodularturrets.core.world.BlockPosition;

/**
 * The five weighted signals a turret uses to prefer one valid target over another.
 * <p>
 * The target with the highest total score is preferred.
 */
public enum TargetingPriority {
    /** Health the target has right now. */
    MAX_HP,
    /** Health the target has lost. */
    HP_REMAINING,
    /** Distance from the turret. */
    DISTANCE,
    /** Armour points the target wears. */
    ARMOR,
    /** Whether the target is a player at all. */
    PLAYER;

    /**
     * The score one signal contributes, already multiplied by its weight.
     *
     * @param turret where the distance is measured from
     */
    public long value(TargetEntity target, BlockPosition turret, int weight) {
        return switch (this) {
            // Current health is floored, so 12.7 scores 12 per unit of weight.
            case MAX_HP -> clamp(target.getHealth()) * weight;
            // Max health minus current health is health lost. The subtraction is done in double
            // before flooring.
            case HP_REMAINING -> clamp((double) target.getMaxHealth() - target.getHealth()) * weight;
            case DISTANCE -> clamp(distance(target, turret)) * weight;
            case ARMOR -> (clamp(target.getArmor()) + 1) * weight;      // +1 so an unarmoured mob still scores
            // This is a flat 100 × weight for any player, and nothing otherwise.
            case PLAYER -> target.isPlayer() ? 100L * weight : 0L;
            // This is unreachable while every constant has a case. A new constant without a case
            // throws here.
            default -> throw new IllegalStateException("Unknown priority " + this);
        };
    }

    /**
     * Sum over all five signals, each with the weight at its ordinal.
     */
    public static long score(TargetEntity target, BlockPosition turret, int[] weights) {
        long total = 0;
        for (TargetingPriority signal : values()) {
            // Weights are indexed by ordinal, so the array needs at least five entries, and
            // reordering the constants changes which weight applies. A negative weight inverts a
            // signal, so a negative DISTANCE weight prefers nearer targets.
            total += signal.value(target, turret, weights[signal.ordinal()]);
        }
        return total;
    }

    private static long clamp(double value) {
        // The value is floored, then clamped to the int range, so value × weight always fits in a
        // long. NaN turns into 0.
        return (long) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.floor(value)));
    }

    private static double distance(TargetEntity target, BlockPosition turret) {
        double dx = turret.x() - target.getX();
        double dy = turret.y() - target.getY();
        double dz = turret.z() - target.getZ();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
