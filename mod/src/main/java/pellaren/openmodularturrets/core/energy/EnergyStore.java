/*
 * Holds a long energy amount bounded by a capacity, with per-call insert and extract caps that
 * apply only to the EnergyAccess methods, while generate, consume and drain bypass them. Every
 * method that changes the amount runs onChange, except setAmountUnchecked. Negative capacities,
 * caps and amounts are treated as zero.
 */
package pellaren.openmodularturrets.core.energy;

/**
 * A simple energy buffer. onChange runs whenever the stored amount changes.
 */
public final class EnergyStore implements EnergyAccess {
    private final Runnable onChange;

    private long amount;
    private long capacity;
    private long maxInsert;
    private long maxExtract;

    public EnergyStore(long capacity, long maxInsert, long maxExtract, Runnable onChange) {
        this.capacity = Math.max(0, capacity);
        this.maxInsert = Math.max(0, maxInsert);
        this.maxExtract = Math.max(0, maxExtract);
        // onChange is run without a null check whenever the amount changes, so it must be
        // non-null.
        this.onChange = onChange;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    public long getFreeSpace() {
        // The max with zero covers an amount left above capacity by setAmountUnchecked.
        return Math.max(0, capacity - amount);
    }

    public long getMaxInsert() {
        return maxInsert;
    }

    public long getMaxExtract() {
        return maxExtract;
    }

    public void setCapacity(long capacity) {
        this.capacity = Math.max(0, capacity);

        // Shrinking below the stored amount truncates it, so amount 800 with new capacity 500
        // leaves 500 and fires onChange, while growing the capacity never changes the amount.
        if (amount > this.capacity) {
            amount = this.capacity;
            onChange.run();
        }
    }

    public void setMaxInsert(long maxInsert) {
        this.maxInsert = Math.max(0, maxInsert);
    }

    public void setMaxExtract(long maxExtract) {
        this.maxExtract = Math.max(0, maxExtract);
    }

    @Override
    public long insert(long maxAmount, boolean simulate) {
        // The smallest of the three limits wins, so maxInsert 100, a request of 250 and free space
        // 60 accept 60.
        long inserted = Math.min(
                maxInsert,
                Math.min(Math.max(0, maxAmount), getFreeSpace()));

        // A simulated call returns the same figure without changing the amount or running
        // onChange.
        if (!simulate && inserted > 0) {
            amount += inserted;
            onChange.run();
        }

        return inserted;
    }

    @Override
    public long extract(long maxAmount, boolean simulate) {
        long extracted = Math.min(
                maxExtract,
                Math.min(Math.max(0, maxAmount), amount));

        if (!simulate && extracted > 0) {
            amount -= extracted;
            onChange.run();
        }

        return extracted;
    }

    /** Uncapped internal generation, bypassing all limits except the free space. */
    public long generate(long energy) {
        long added = Math.min(Math.max(0, energy), getFreeSpace());

        if (added > 0) {
            amount += added;
            onChange.run();
        }

        return added;
    }

    /** Uncapped internal consumption, bypassing all limits. All or nothing, no partial withdrawal. */
    public boolean consume(long energy) {
        // A negative request, or one larger than the amount stored, fails without any change, and
        // zero succeeds without a callback.
        if (energy < 0 || amount < energy) {
            return false;
        }

        if (energy > 0) {
            amount -= energy;
            onChange.run();
        }

        return true;
    }

    /** Uncapped drain returning what was actually removed. */
    public long drain(long maxAmount) {
        long drained = Math.min(Math.max(0, maxAmount), amount);

        if (drained > 0) {
            amount -= drained;
            onChange.run();
        }

        return drained;
    }

    /** Sets the amount without checking capacity and without running onChange. */
    public void setAmountUnchecked(long amount) {
        // The amount may end up above capacity, and getFreeSpace then reports 0 until it is
        // drained.
        this.amount = Math.max(0, amount);
    }
}
