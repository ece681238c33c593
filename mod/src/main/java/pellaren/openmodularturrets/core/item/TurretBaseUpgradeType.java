package pellaren.openmodularturrets.core.item;

/**
 * The upgrade kinds a turret base takes, in the metadata order of the upgrade item.
 */
public enum TurretBaseUpgradeType {
    /** Each one lowers the accuracy deviation. */
    ACCURACY(4),
    /** Each one lowers the energy a shot costs. */
    EFFICIENCY(4),
    /** Each one shortens the time between shots. */
    FIRE_RATE(4),
    /** Each one adds range. */
    RANGE(4),
    /** Each one adds a projectile or ray to every shot. */
    SCATTERSHOT(4),
    /** The base needs neither ammo nor energy. */
    CREATIVE(1);

    private final int maxPerSlot;

    TurretBaseUpgradeType(int maxPerSlot) {
        this.maxPerSlot = maxPerSlot;
    }

    /** How many fit in one upgrade slot. */
    public int maxPerSlot() {
        return maxPerSlot;
    }
}
