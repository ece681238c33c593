/*
 * Implements Energy.pushToBlock with the Team Reborn energy API: it finds the target's sided
 * storage and moves energy into it from the wrapped source in a single transfer.
 */
package pellaren.openmodularturrets.platform.fabric;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import pellaren.openmodularturrets.core.energy.EnergyStore;
import pellaren.openmodularturrets.platform.Energy;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.EnergyStorageUtil;

public final class FabricEnergy implements Energy {

    @Override
    public long pushToBlock(class_1937 level, class_2338 pos, class_2350 side, EnergyStore source, long maxAmount) {
        // Unloaded positions return 0 before any lookup, as the Energy contract requires.
        if (!level.method_8477(pos)) {
            return 0;
        }
        var target = EnergyStorage.SIDED.find(level, pos, side);
        if (target == null) {
            return 0;
        }
        // Passing a null transaction lets move open and commit its own, so the returned amount is
        // already applied to both sides.
        return EnergyStorageUtil.move(FabricEnergyStorages.of(source), target, maxAmount, null);
    }
}
