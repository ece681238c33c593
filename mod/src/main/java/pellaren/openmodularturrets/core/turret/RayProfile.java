package pellaren.openmodularturrets.core.turret;

/**
 * How a ray weapon's hits meet armour, and whether they arc on to further targets.
 */
public enum RayProfile {
    /** Lightning: jumps on to nearby targets. */
    ARC(0.03D, 0D, true),
    LASER(0.04D, 0D, false),
    /** The slug pierces: half its damage passes armour. */
    RAILGUN(0.02D, 0.5D, false);

    private final double armorReduction;
    private final double armorBypassShare;
    private final boolean arcChain;

    RayProfile(double armorReduction, double armorBypassShare, boolean arcChain) {
        this.armorReduction = armorReduction;
        this.armorBypassShare = armorBypassShare;
        this.arcChain = arcChain;
    }

    /** The share of damage each armour point takes away. */
    public double armorReduction() {
        return armorReduction;
    }

    /** The share of damage that passes armour. */
    public double armorBypassShare() {
        return armorBypassShare;
    }

    public boolean arcChain() {
        return arcChain;
    }
}
