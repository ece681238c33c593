/*
 * Fixed limits for one base tier (charge, IO, turret count, ammo stacks), stored exactly as given
 * with no range checks.
 */
package pellaren.openmodularturrets.core.settings;

/** What a base of a given tier can hold and move. */
public final class BaseTierStats {
    private final int maxCharge;
    private final int maxIo;
    private final int maxTurrets;
    private final int ammoStacks;

    public BaseTierStats(int maxCharge, int maxIo, int maxTurrets, int ammoStacks) {
        this.maxCharge = maxCharge;
        this.maxIo = maxIo;
        this.maxTurrets = maxTurrets;
        this.ammoStacks = ammoStacks;
    }

    public int maxCharge() {
        return maxCharge;
    }

    public int maxIo() {
        return maxIo;
    }

    /**
     * TurretPlacement.canAttach compares this with the faces already occupied, not counting the
     * face being filled.
     */
    public int maxTurrets() {
        return maxTurrets;
    }

    public int ammoStacks() {
        return ammoStacks;
    }
}
