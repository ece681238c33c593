/*
 * Pushes energy from an EnergyStore into a neighbouring block's NeoForge energy capability and
 * returns how much moved.
 */
package pellaren.openmodularturrets.platform.neoforge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.openmodularturrets.platform.Energy;

public final class NeoForgeEnergy implements Energy {
    @Override
    public long pushToBlock(Level level, BlockPos pos, Direction side, EnergyStore source, long maxAmount) {
        if (!level.isLoaded(pos)) {
            return 0;
        }
        IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side);
        if (target == null) {
            return 0;
        }
        // The simulated extract caps the offer at what the source can give, clamped to int; only
        // what the target accepts is then really extracted, so neither side gains or loses energy
        // the other did not.
        int accepted = target.receiveEnergy(NeoForgeEnergyHandler.clamp(source.extract(maxAmount, true)), false);
        source.extract(accepted, false);
        return accepted;
    }
}
