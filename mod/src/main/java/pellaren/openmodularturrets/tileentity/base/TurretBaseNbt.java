/*
 * Copies a turret base's persistent settings into an NBT compound and builds a
 * TurretBaseLogic.State back out of one. Save reads values from the live logic object. Load
 * returns a fresh State and takes energy from its caller instead of the tag.
 */
package pellaren.openmodularturrets.tileentity.base;

import net.minecraft.nbt.NBTTagCompound;

import pellaren.omlib.core.machine.MachineMode;
import pellaren.omlib.util.TargetingSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * Maps a turret base's persisted state to and from NBT, round-tripping through
 * the core state record.
 */
final class TurretBaseNbt {

    private TurretBaseNbt() {
    }

    static void save(final TurretBaseLogic base, final NBTTagCompound tag) {
        final TurretBaseLogic.State state = base.getState();
        tag.setBoolean("active", base.isActive());
        tag.setBoolean("redstone", state.redstone());
        tag.setBoolean("shouldConcealTurrets", base.isConcealingTurrets());
        tag.setBoolean("multiTargeting", state.multiTargeting());
        // Mode is stored by ordinal, so reordering the MachineMode constants would change what
        // existing saves load as.
        tag.setInteger("mode", state.mode().ordinal());
        tag.setInteger("kills", state.kills());
        tag.setInteger("playerKills", state.playerKills());
        TargetingSettings.of(base.getTargetingSettings()).writeToNBT(tag);
    }

    static TurretBaseLogic.State load(final NBTTagCompound tag, final long energy) {
        final TargetingSettings settings = TargetingSettings.readFromNBT(tag);
        // A tag without the mode key loads as INVERTED. Absent boolean and integer keys read as
        // false and 0, so an empty tag gives zero kills and redstone off.
        final MachineMode mode = tag.hasKey("mode")
                ? MachineMode.byOrdinal(tag.getInteger("mode"), MachineMode.INVERTED) : MachineMode.INVERTED;
        return new TurretBaseLogic.State(
                energy,
                mode,
                tag.getBoolean("redstone"),
                settings.isTargetPlayers(),
                settings.isTargetMobs(),
                settings.isTargetPassive(),
                settings.getRange(),
                settings.getMaxRange(),
                tag.getBoolean("multiTargeting"),
                tag.getInteger("kills"),
                tag.getInteger("playerKills")
        );
    }
}
