/*
 * Stores turret base logic state in a tag under flat keys and rebuilds a State from such a tag.
 * save writes flags, the mode ordinal and the kill counters under fixed keys, then lets
 * TargetingSettings write its own fields into the same tag. load reads them back in the order the
 * State constructor takes, with energy supplied by the caller instead of the tag.
 */
package pellaren.openmodularturrets.tileentity.base;

import net.minecraft.nbt.NBTTagCompound;

import pellaren.omlib.core.machine.MachineMode;
import pellaren.omlib.util.TargetingSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/** Writes and reads the {@link TurretBaseLogic.State} as flat NBT values. */
final class TurretBaseNbt {

    private TurretBaseNbt() {
    }

    static void save(TurretBaseLogic logic, NBTTagCompound tag) {
        TurretBaseLogic.State state = logic.getState();
        tag.func_74757_a("active", logic.isActive());
        tag.func_74757_a("redstone", state.redstone());
        tag.func_74757_a("shouldConcealTurrets", logic.isConcealingTurrets());
        tag.func_74757_a("multiTargeting", state.multiTargeting());
        tag.func_74768_a("mode", state.mode().ordinal());
        tag.func_74768_a("kills", state.kills());
        tag.func_74768_a("playerKills", state.playerKills());
        TargetingSettings.of(logic.getTargetingSettings()).writeToNBT(tag);
    }

    static TurretBaseLogic.State load(NBTTagCompound tag, long energy) {
        TargetingSettings targeting = TargetingSettings.readFromNBT(tag);
        // A tag with no mode key loads as INVERTED. The same value is passed to byOrdinal as its
        // fallback.
        MachineMode mode = tag.func_74764_b("mode")
                ? MachineMode.byOrdinal(tag.func_74762_e("mode"), MachineMode.INVERTED)
                : MachineMode.INVERTED;
        return new TurretBaseLogic.State(
                energy, mode, tag.func_74767_n("redstone"),
                targeting.isTargetPlayers(), targeting.isTargetMobs(), targeting.isTargetPassive(),
                targeting.getRange(), targeting.getMaxRange(), tag.func_74767_n("multiTargeting"),
                tag.func_74762_e("kills"), tag.func_74762_e("playerKills"));
    }
}
