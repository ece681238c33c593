/*
 * Exposes an EnergyAccess as a NeoForge IEnergyStorage, narrowing the long amounts it returns into
 * the int range the interface uses.
 */
package pellaren.openmodularturrets.platform.neoforge;

import net.neoforged.neoforge.energy.IEnergyStorage;

import pellaren.openmodularturrets.core.energy.EnergyAccess;
import pellaren.openmodularturrets.core.energy.EnergyStore;

public final class NeoForgeEnergyHandler implements IEnergyStorage {
    private final EnergyAccess access;

    public NeoForgeEnergyHandler(EnergyAccess access) {
        this.access = access;
    }

    /**
     * Clamps into 0..Integer.MAX_VALUE: 3000000000 becomes 2147483647 and -5 becomes 0.
     */
    static int clamp(long amount) {
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, amount));
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        return clamp(access.insert(toReceive, simulate));
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        return clamp(access.extract(toExtract, simulate));
    }

    @Override
    public int getEnergyStored() {
        return clamp(access.getAmount());
    }

    @Override
    public int getMaxEnergyStored() {
        return clamp(access.getCapacity());
    }

    @Override
    public boolean canExtract() {
        // An EnergyStore answers from its max extract; any other access is probed with a simulated
        // one-unit extract, so the answer depends on what it would give right now.
        return access instanceof EnergyStore store ? store.getMaxExtract() > 0 : access.extract(1, true) > 0;
    }

    @Override
    public boolean canReceive() {
        // Any access that is not an EnergyStore always reports that it can receive.
        return !(access instanceof EnergyStore store) || store.getMaxInsert() > 0;
    }
}
