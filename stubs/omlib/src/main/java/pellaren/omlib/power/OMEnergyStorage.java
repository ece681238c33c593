/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.power;

import net.minecraftforge.energy.IEnergyStorage;

import pellaren.openmodularturrets.core.energy.EnergyStore;

/**
 * Forge energy over an {@link EnergyStore}: the same amount, with the store's insert and extract
 * limits. Forge counts in ints, so larger amounts read as the largest int.
 */
public class OMEnergyStorage implements IEnergyStorage {
    private final EnergyStore store;

    public OMEnergyStorage(EnergyStore store) {
        this.store = store;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        return (int) store.insert(maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        return (int) store.extract(maxExtract, simulate);
    }

    @Override
    public int getEnergyStored() {
        return (int) Math.min(Integer.MAX_VALUE, store.getAmount());
    }

    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(Integer.MAX_VALUE, store.getCapacity());
    }

    @Override
    public boolean canExtract() {
        return store.getMaxExtract() > 0;
    }

    @Override
    public boolean canReceive() {
        return store.getMaxInsert() > 0;
    }
}
