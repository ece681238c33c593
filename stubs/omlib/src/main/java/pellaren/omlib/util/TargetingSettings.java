/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util;

import net.minecraft.nbt.NBTTagCompound;

/**
 * What a turret base aims at, and how far: a view of the core's
 * {@link pellaren.omlib.core.machine.TargetingSettings} that writes through to it, so changes made
 * here are the base's own. Saved with flat keys.
 */
public class TargetingSettings {
    private final pellaren.omlib.core.machine.TargetingSettings core;

    public TargetingSettings(boolean targetPlayers, boolean targetMobs, boolean targetPassive, int range,
                             int maxRange) {
        this(new pellaren.omlib.core.machine.TargetingSettings(targetPlayers, targetMobs, targetPassive, range,
                maxRange));
    }

    private TargetingSettings(pellaren.omlib.core.machine.TargetingSettings core) {
        this.core = core;
    }

    public static TargetingSettings of(pellaren.omlib.core.machine.TargetingSettings core) {
        return new TargetingSettings(core);
    }

    /** Absent keys read as false and 0. */
    public static TargetingSettings readFromNBT(NBTTagCompound tag) {
        return new TargetingSettings(tag.getBoolean("attacksPlayers"), tag.getBoolean("attacksMobs"),
                tag.getBoolean("attacksNeutrals"), tag.getInteger("range"), tag.getInteger("maxRange"));
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.setBoolean("attacksPlayers", core.isTargetPlayers());
        tag.setBoolean("attacksMobs", core.isTargetMobs());
        tag.setBoolean("attacksNeutrals", core.isTargetPassive());
        tag.setInteger("range", core.getRange());
        tag.setInteger("maxRange", core.getMaxRange());
        return tag;
    }

    public boolean isTargetPlayers() {
        return core.isTargetPlayers();
    }

    public void setTargetPlayers(boolean targetPlayers) {
        core.setTargetPlayers(targetPlayers);
    }

    public boolean isTargetMobs() {
        return core.isTargetMobs();
    }

    public void setTargetMobs(boolean targetMobs) {
        core.setTargetMobs(targetMobs);
    }

    public boolean isTargetPassive() {
        return core.isTargetPassive();
    }

    public void setTargetPassive(boolean targetPassive) {
        core.setTargetPassive(targetPassive);
    }

    public int getRange() {
        return core.getRange();
    }

    /** Stored as given; the core leaves clamping to the callers that must. */
    public void setRange(int range) {
        core.setRange(range);
    }

    public int getMaxRange() {
        return core.getMaxRange();
    }
}
