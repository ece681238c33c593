/* Stand-in for Forge 1.12.2. */
package net.minecraftforge.energy;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityEnergy {
    /**
     * A fresh object here, while Forge injects it at startup.
     */
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>();
}
