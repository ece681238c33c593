/*
 * Builds the info readout for a turret base in two stages. First, data packs the base's mode,
 * active flag and owner name into a small NBT compound. Then lines turns such a compound back into
 * coloured, localized text lines, with text localized only through the function the caller passes
 * in. The remaining helpers format label and value strings and decide whether a camouflaged base
 * hides its real block from a given player.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;

import pellaren.omlib.util.EnumMachineMode;
import pellaren.omlib.util.GeneralUtil;
import pellaren.omlib.util.player.PlayerUtil;

/**
 * The turret base's info overlay, assembled as plain data (NBT keys and
 * formatted readout lines) out of already-resolved state.
 */
public final class TurretBaseOverlay {

    private static final String MODE = "overlayMode";
    private static final String ACTIVE = "overlayActive";
    private static final String OWNER = "overlayOwner";
    private static final String UNOWNED = "text.omlib.unowned";

    private TurretBaseOverlay() {
    }

    public static NBTTagCompound data(final TurretBase base) {
        final NBTTagCompound data = new NBTTagCompound();
        data.setInteger(MODE, base.getMode().ordinal());
        data.setBoolean(ACTIVE, base.isActive());
        // The owner key is written only when the base has an owner, and lines uses its absence to
        // show the unowned text.
        if (base.getOwnerOrNull() != null) {
            data.setString(OWNER, base.getOwner().getName());
        }
        return data;
    }

    /**
     * Since data always writes the mode key, its presence marks a compound produced by data;
     * anything else gives no lines.
     */
    public static boolean hasData(final NBTTagCompound data) {
        return data.hasKey(MODE);
    }

    /**
     * The readout lines, top to bottom.
     */
    public static List<String> lines(final NBTTagCompound data, final Function<String, String> localize) {
        final List<String> lines = new ArrayList<>();
        if (!hasData(data)) {
            return lines;
        }

        // The stored ordinal is clamped into range, so any value still names a real mode. If there
        // were three modes, 7 would show the last one and -1 the first.
        final EnumMachineMode[] modes = EnumMachineMode.values();
        final EnumMachineMode mode =
                modes[Math.max(0, Math.min(modes.length - 1, data.getInteger(MODE)))];
        lines.add(line(localize, "gui.pellaren.omlib:mode",
                TextFormatting.GREEN + localize.apply(GeneralUtil.getMachineModeUnlocalization(mode))));
        lines.add(line(localize, "gui.pellaren.omlib:active",
                yesNo(localize, data.getBoolean(ACTIVE))));
        lines.add(ownerLine(localize, data.hasKey(OWNER) ? data.getString(OWNER) : null));
        return lines;
    }

    /**
     * Whether the block should be hidden from {@code player} under the active
     * disguise. Players who can access the base see through it.
     */
    public static boolean isDisguisedFor(final TurretBase base, final IBlockState state, final EntityPlayer player) {
        // A camouflage block of the same kind as the real block counts as no disguise, so nothing
        // is hidden when the two match.
        return base.isCamoEnabled()
                && base.getCamoState().getBlock() != state.getBlock()
                && !PlayerUtil.canPlayerAccessBlock(player, base);
    }

    public static String line(final Function<String, String> localize, final String labelKey, final String value) {
        return TextFormatting.GOLD + localize.apply(labelKey) + ": " + value;
    }

    public static String white(final String value) {
        return TextFormatting.WHITE + value;
    }

    public static String ownerLine(final Function<String, String> localize, @Nullable final String owner) {
        return line(localize, "gui.pellaren.omlib:owner",
                owner != null ? white(owner) : TextFormatting.GREEN + localize.apply(UNOWNED));
    }

    public static String yesNo(final Function<String, String> localize, final boolean value) {
        return (value ? TextFormatting.GREEN : TextFormatting.RED)
                + localize.apply(GeneralUtil.getBooleanUnlocalizationYesNo(value));
    }
}
