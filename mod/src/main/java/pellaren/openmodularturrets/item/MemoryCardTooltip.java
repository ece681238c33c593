/*
 * Builds a memory card's tooltip on the client. Three description lines and a blank line always
 * come first. An empty card then gets only an italic note. A card with data adds its source, then
 * a base section when present, a trust section always, and a camo section when present. Each
 * section opens with a blank line and a yellow heading, and each row reads "label: value" with the
 * label in gold.
 */
package pellaren.openmodularturrets.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.core.card.MemoryCardData;
import pellaren.openmodularturrets.core.security.TrustedPlayer;
import pellaren.omlib.util.EnumMachineMode;
import pellaren.omlib.util.GeneralUtil;

/** Renders a card's settings in its tooltip. */
@SideOnly(Side.CLIENT)
final class MemoryCardTooltip {

    private static final String TOOLTIP = "tooltip.openmodularturrets.memory_card.";
    /**
     * Caps the names listed under trust. With 11 trusted players the count row shows 11, eight
     * names follow, and a "more_players" line reports 3.
     */
    private static final int MAX_LISTED_PLAYERS = 8;
    private static final String ACCESS_LEVEL = "gui.pellaren.omlib:access_level_";

    private MemoryCardTooltip() {
    }

    static void append(@Nullable MemoryCardData data, List<String> tooltip) {
        // The description lines are added before the null check, so an empty card shows them too.
        for (String line : new String[] {"desc1", "desc2", "desc3"}) {
            tooltip.add(TextFormatting.GRAY + GeneralUtil.safeLocalize(TOOLTIP + line));
        }
        tooltip.add("");
        if (data == null) {
            tooltip.add(TextFormatting.DARK_GRAY + "" + TextFormatting.ITALIC
                    + GeneralUtil.safeLocalize(TOOLTIP + "empty"));
            return;
        }

        // The enum name is lower-cased into a key such as "...memory_card.source.turret_base".
        tooltip.add(TextFormatting.AQUA + GeneralUtil.safeLocalize(TOOLTIP + "source."
                + data.source().name().toLowerCase()));

        if (data.base() != null) {
            appendBase(data.base(), tooltip);
        }
        appendTrust(data.trust(), tooltip);
        if (data.camo() != null) {
            appendCamo(data.camo(), tooltip);
        }
    }

    private static void appendBase(MemoryCardData.BaseSettings base, List<String> tooltip) {
        tooltip.add("");
        tooltip.add(heading("base"));
        tooltip.add(line("gui.pellaren.omlib:mode", TextFormatting.GREEN
                + GeneralUtil.getMachineModeLocalization(EnumMachineMode.fromCore(base.mode()))));
        tooltip.add(line("text.openmodularturrets.gui.target", TextFormatting.WHITE
                + GeneralUtil.safeLocalize(base.multiTargeting()
                ? "text.openmodularturrets.gui.multi" : "text.openmodularturrets.gui.single")));
        tooltip.add(line("gui.pellaren.omlib:attack_mobs",
                GeneralUtil.getColoredBooleanLocalizationYesNo(base.targetMobs())));
        tooltip.add(line("gui.pellaren.omlib:attack_neutrals",
                GeneralUtil.getColoredBooleanLocalizationYesNo(base.targetPassive())));
        tooltip.add(line("gui.pellaren.omlib:attack_players",
                GeneralUtil.getColoredBooleanLocalizationYesNo(base.targetPlayers())));
        tooltip.add(line("text.openmodularturrets.gui.range", TextFormatting.WHITE
                + String.valueOf(base.range())));
    }

    private static void appendTrust(MemoryCardData.TrustSettings settings, List<String> tooltip) {
        tooltip.add("");
        tooltip.add(heading("trust"));
        final List<TrustedPlayer> trusted = settings.trustedPlayers();
        tooltip.add(line("gui.pellaren.omlib:trusted_players", TextFormatting.WHITE
                + String.valueOf(trusted.size())));
        // The subList end is clamped with Math.min, so a list shorter than the cap is shown in
        // full without going past its end.
        for (TrustedPlayer player : trusted.subList(0, Math.min(MAX_LISTED_PLAYERS, trusted.size()))) {
            tooltip.add(TextFormatting.GRAY + "  " + player.getName() + " "
                    + TextFormatting.DARK_GRAY + GeneralUtil.safeLocalize(
                    ACCESS_LEVEL + player.getAccessLevel().getSerializedName()));
        }
        if (trusted.size() > MAX_LISTED_PLAYERS) {
            // I18n.format is used here rather than safeLocalize because the line takes the count
            // of unlisted players as an argument.
            tooltip.add(TextFormatting.DARK_GRAY + I18n.format(TOOLTIP + "more_players",
                    trusted.size() - MAX_LISTED_PLAYERS));
        }
    }

    private static void appendCamo(MemoryCardData.CamoSettings camo, List<String> tooltip) {
        tooltip.add("");
        tooltip.add(heading("camo"));
        tooltip.add(line("text.omlib.camo.disguise", disguiseName(camo.disguise())));
        // Light rows appear only when the card recorded light; the disguise row is always shown.
        if (camo.light() != null) {
            tooltip.add(line("text.omlib.camo.light_value",
                    TextFormatting.WHITE + String.valueOf(camo.light().value())));
            tooltip.add(line("text.omlib.camo.light_opacity",
                    TextFormatting.WHITE + String.valueOf(camo.light().opacity())));
        }
    }

    private static String heading(String section) {
        return TextFormatting.YELLOW + "--" + GeneralUtil.safeLocalize(TOOLTIP + section + ".label") + "--";
    }

    private static String line(String labelKey, String value) {
        return TextFormatting.GOLD + GeneralUtil.safeLocalize(labelKey) + ": " + value;
    }

    /**
     * Turns a stored "modid:path@meta" id into a display name, or into a fixed "no_disguise" text
     * when the id is null.
     */
    private static String disguiseName(@Nullable String id) {
        if (id == null) {
            return TextFormatting.WHITE + GeneralUtil.safeLocalize(TOOLTIP + "no_disguise");
        }
        // For "minecraft:stone@1", the last '@' splits the id, so "minecraft:stone" is looked up
        // and the meta is 1; an id with no '@' uses meta 0.
        final int at = id.lastIndexOf('@');
        final Block block = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation(at < 0 ? id : id.substring(0, at)));
        int meta = 0;
        try {
            meta = at < 0 ? 0 : Integer.parseInt(id.substring(at + 1));
        } catch (NumberFormatException ignored) {
            // A malformed meta falls back to 0 and still names the block.
        }
        // The name comes from an ItemStack of the block with the meta as its damage; a null block
        // shows the raw id instead.
        return TextFormatting.WHITE + (block == null ? id : new ItemStack(block, 1, meta).getDisplayName());
    }
}
