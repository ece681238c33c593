package pellaren.openmodularturrets.core.turret;

/**
 * The damage numbers of ray weapons.
 */
public final class RayMath {

    /** However much armour, a ray keeps this share of its damage. */
    private static final double MIN_MODIFIER = 0.2D;
    /** The share of the target's remaining health a ray takes on top of its damage. */
    private static final double HEALTH_SHARE = 0.05D;

    private RayMath() {
    }

    /** The damage factor left after the target's armour. */
    public static double damageModifier(RayProfile profile, int armor) {
        return Math.max(MIN_MODIFIER, 1D - Math.max(0, armor) * profile.armorReduction());
    }

    /** How far an arc may jump: the first jump reaches furthest. */
    public static double arcJumpRange(int jumpsLeft) {
        return 2D + 1.5D * Math.max(0, jumpsLeft);
    }

    /**
     * One hit's damage: the base damage plus a share of the target's health, scaled by the armour
     * modifier and raised by the damage amplifiers.
     *
     * @param targetHealth 0 for a target that has no health
     */
    public static float damage(int baseDamage, double damageModifier, double damageAmpBonus, float targetHealth) {
        double damage = (baseDamage + Math.max(0F, targetHealth) * HEALTH_SHARE) * damageModifier;
        return (float) (damage * (1D + Math.max(0D, damageAmpBonus)));
    }

    public static ProjectileMath.Split split(RayProfile profile, float damage) {
        float bypass = (float) (damage * profile.armorBypassShare());
        return new ProjectileMath.Split(damage - bypass, bypass);
    }
}
