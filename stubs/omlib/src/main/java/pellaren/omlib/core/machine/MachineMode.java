/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.core.machine;

import java.util.Locale;

/**
 * When a machine runs. The order is saved and sent by ordinal: 0 always on, 1 always off,
 * 2 inverted, 3 not inverted.
 */
public enum MachineMode {
    ALWAYS_ON,
    ALWAYS_OFF,
    /** Runs while it has no redstone signal. */
    INVERTED,
    /** Runs while it has a redstone signal. */
    NOT_INVERTED;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isActive(boolean redstonePowered) {
        return switch (this) {
            case ALWAYS_ON -> true;
            case ALWAYS_OFF -> false;
            case INVERTED -> !redstonePowered;
            case NOT_INVERTED -> redstonePowered;
        };
    }

    public static MachineMode byOrdinal(int ordinal, MachineMode fallback) {
        MachineMode[] modes = values();
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : fallback;
    }

    public static MachineMode bySerializedName(String name, MachineMode fallback) {
        for (MachineMode mode : values()) {
            if (mode.getSerializedName().equals(name)) {
                return mode;
            }
        }
        return fallback;
    }
}
