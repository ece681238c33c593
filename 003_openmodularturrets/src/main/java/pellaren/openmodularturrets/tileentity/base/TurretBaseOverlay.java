/*
 * Builds a small tag holding a turret base's mode, active flag and owner, then turns such a tag
 * into coloured, localized text lines. data and lines work as a pair: lines treats the presence of
 * the mode key as the sign that data filled the tag, and returns an empty list otherwise.
 * Translation is passed in as a function, so these builders do no lookup of their own. The public
 * helpers line, white, ownerLine and yesNo let other overlay text share the same formatting.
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
 * Overlay payload for a turret base: mode, active state and owner, plus the text lines built from it.
 */
public final class TurretBaseOverlay {

    /**
     * These keys must match between data and lines, or lines will find nothing to show.
     */
    private static final String MODE = "overlayMode";
    private static final String ACTIVE = "overlayActive";
    private static final String OWNER = "overlayOwner";
    private static final String UNOWNED = "text.omlib.unowned";

    private TurretBaseOverlay() {
    }

    public static NBTTagCompound data(TurretBase base) {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a(MODE, base.getMode().ordinal());
        data.func_74757_a(ACTIVE, base.isActive());
        // The owner key is written only when the base has an owner. With no key, lines shows the
        // localized unowned text instead.
        if (base.getOwnerOrNull() != null) {
            data.func_74778_a(OWNER, base.getOwner().getName());
        }
        return data;
    }

    public static boolean hasData(NBTTagCompound data) {
        return data.func_74764_b(MODE);
    }

    public static List<String> lines(NBTTagCompound data, Function<String, String> localize) {
        List<String> lines = new ArrayList<>();
        if (!hasData(data)) {
            return lines;
        }

        EnumMachineMode[] modes = EnumMachineMode.values();
        // The stored ordinal is clamped into range rather than trusted. For example, with three
        // modes a stored 5 shows as index 2 and a stored -1 as index 0.
        EnumMachineMode mode = modes[Math.max(0, Math.min(modes.length - 1, data.func_74762_e(MODE)))];
        lines.add(line(localize, "gui.pellaren.omlib:mode", TextFormatting.GREEN
                + localize.apply(GeneralUtil.getMachineModeUnlocalization(mode))));
        lines.add(line(localize, "gui.pellaren.omlib:active",
                yesNo(localize, data.func_74767_n(ACTIVE))));
        lines.add(ownerLine(localize, data.func_74764_b(OWNER) ? data.func_74779_i(OWNER) : null));
        return lines;
    }

    /**
     * With camo enabled, a player who cannot access the base sees the disguise block instead of the turret.
     */
    public static boolean isDisguisedFor(TurretBase base, IBlockState state, EntityPlayer player) {
        // All three conditions must hold. If the queried state's block is already the camo block,
        // the base is not reported as disguised, and a player with access always sees the real
        // block.
        return base.isCamoEnabled()
                && base.getCamoState().func_177230_c() != state.func_177230_c()
                && !PlayerUtil.canPlayerAccessBlock(player, base);
    }

    public static String line(Function<String, String> localize, String labelKey, String value) {
        // Produces a gold label, a colon and then the value, which carries its own colour prefix.
        return TextFormatting.GOLD + localize.apply(labelKey) + ": " + value;
    }

    public static String white(String value) {
        return TextFormatting.WHITE + value;
    }

    public static String ownerLine(Function<String, String> localize, @Nullable String owner) {
        return line(localize, "gui.pellaren.omlib:owner",
                owner != null ? white(owner) : TextFormatting.GREEN + localize.apply(UNOWNED));
    }

    public static String yesNo(Function<String, String> localize, boolean value) {
        // Yes is shown in green and no in red, each localized.
        return (value ? TextFormatting.GREEN : TextFormatting.RED)
                + localize.apply(GeneralUtil.getBooleanUnlocalizationYesNo(value));
    }
}
