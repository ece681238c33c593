/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util;

import java.util.Locale;

import pellaren.omlib.core.machine.MachineMode;

/**
 * The machine modes as screens and computers name them. Saved and sent by ordinal, so the
 * constants keep the order of {@link MachineMode}: 0 always on, 1 always off, 2 inverted, 3 not
 * inverted.
 */
public enum EnumMachineMode {
    ALWAYS_ON,
    ALWAYS_OFF,
    INVERTED,
    NOT_INVERTED;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static EnumMachineMode fromCore(MachineMode mode) {
        return values()[mode.ordinal()];
    }

    public MachineMode toCore() {
        return MachineMode.values()[ordinal()];
    }
}
