package pellaren.openmodularturrets.core.energy;

/**
 * The read/write contract that powered machinery needs: capacity and stored
 * amount plus capped insert/extract.
 */
public interface EnergyAccess {
    /**
     * With simulate true, insert and extract only report what would move; EnergyStore leaves the
     * amount unchanged then.
     */
    long getAmount();

    long getCapacity();

    /** Inserts up to maxAmount, returning the amount actually accepted. */
    long insert(long maxAmount, boolean simulate);

    /** Extracts up to maxAmount, returning the amount actually provided. */
    long extract(long maxAmount, boolean simulate);
}
