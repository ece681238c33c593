/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util;

import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;

/**
 * Text for tooltips, screens and overlays, translated where it is shown.
 */
public final class GeneralUtil {

    private GeneralUtil() {
    }

    /**
     * The translation of {@code key}, or the key itself if there is none. The game's own
     * translator is there on both sides, unlike the client's, so this is safe on a server.
     */
    public static String safeLocalize(String key) {
        return I18n.translateToLocal(key);
    }

    /** The hint line a tooltip shows while shift is up. */
    public static String getShiftDetail() {
        return TextFormatting.GRAY + safeLocalize("text.pellaren.omlib:shift_detail");
    }

    public static String getMachineModeUnlocalization(EnumMachineMode mode) {
        return "gui.pellaren.omlib:mode_" + mode.getName();
    }

    public static String getMachineModeLocalization(EnumMachineMode mode) {
        return safeLocalize(getMachineModeUnlocalization(mode));
    }

    public static String getBooleanUnlocalizationYesNo(boolean value) {
        return value ? "gui.pellaren.omlib:yes" : "gui.pellaren.omlib:no";
    }

    /** Yes in green, no in red. */
    public static String getColoredBooleanLocalizationYesNo(boolean value) {
        return (value ? TextFormatting.GREEN : TextFormatting.RED) + safeLocalize(getBooleanUnlocalizationYesNo(value));
    }
}
