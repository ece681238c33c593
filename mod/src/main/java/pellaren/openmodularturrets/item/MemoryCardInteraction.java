package pellaren.openmodularturrets.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import pellaren.omlib.api.render.camo.DisguiseRules;
import pellaren.omlib.api.render.camo.ICamoSupport;
import pellaren.omlib.api.tile.IHasTrustManager;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.omlib.core.card.MemoryCardData;
import pellaren.omlib.core.card.MemoryCardRules;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.omlib.util.camo.CamoSettings;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.core.card.BaseCardRules;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Runs the copy and paste round-trips of the memory cards against two kinds of targets: a turret
 * base, and a tile entity that has both a trust manager and camo support.
 *
 * <p>On a turret base, a paste applies what the operator may change and reports what it had to
 * skip.
 */
public final class MemoryCardInteraction {

    private MemoryCardInteraction() {
    }

    /** Whether the memory card can be used on {@code tileEntity}. */
    public static boolean isTarget(@Nullable TileEntity tileEntity) {
        // The non-turret branch of use casts the target to both interfaces, so only targets
        // accepted here may be passed to use.
        return tileEntity instanceof TurretBase
                || (tileEntity instanceof IHasTrustManager && tileEntity instanceof ICamoSupport);
    }

    /**
     * Performs one use of {@code card} against {@code target}.
     *
     * @param copy true to read the target into the card, false to write the card onto the target.
     */
    public static void use(EntityPlayerMP player, UsableMetaItem card, ItemStack stack,
                           TileEntity target, boolean copy) {
        final PlayerInfo info = PlayerUtil.getPlayerInfo(player);
        if (target instanceof TurretBase) {
            final TurretBase base = (TurretBase) target;
            if (copy) {
                copyFromBase(player, info, card, stack, base);
            } else {
                final MemoryCardData data = card.getCardData(stack);
                if (data != null) {
                    pasteToBase(player, info, data, base);
                }
            }
        } else {
            final IHasTrustManager trap = (IHasTrustManager) target;
            final TrustManager trust = trap.getTrustManager().core();
            // A copy is gated by canCopy and a paste by canPaste, as on a turret base; a refusal
            // returns without any message to the player.
            if (!(copy ? MemoryCardRules.canCopy(trust, info) : MemoryCardRules.canPaste(trust, info))) {
                return;
            }
            if (copy) {
                card.setCardData(stack, new MemoryCardData(MemoryCardData.Source.CAMO_TRAP,
                        null, MemoryCardRules.captureTrust(trust), camoSettings((ICamoSupport) target)));
                notify(player, "card_copied");
            } else {
                final MemoryCardData data = card.getCardData(stack);
                if (data == null) {
                    return;
                }
                // The trust list is written before any camo is tried. That is why report is given
                // applied=true, so a skipped disguise or light still counts as a paste.
                MemoryCardRules.applyTrust(data.trust(), trust);
                target.markDirty();
                trap.informUpdate();
                final List<String> skipped = new ArrayList<>();
                if (data.camo() != null) {
                    pasteCamo(player, data.camo(), (ICamoSupport) target, skipped);
                }
                report(player, true, skipped);
            }
        }
    }

    private static void copyFromBase(EntityPlayerMP player, PlayerInfo info, UsableMetaItem card,
                                    ItemStack stack, TurretBase base) {
        final TrustManager trust = base.getTrustManager().core();
        // A refused copy leaves the card's data unchanged and tells the player why.
        if (!MemoryCardRules.canCopy(trust, info)) {
            player.sendMessage(new TextComponentTranslation("text.pellaren.omlib:status_permission"));
            return;
        }
        // Camo is captured only while the base has camo enabled. A null entry makes a later
        // paste leave the target's camo alone.
        card.setCardData(stack, new MemoryCardData(MemoryCardData.Source.TURRET_BASE,
                BaseCardRules.capture(base.getLogic()), MemoryCardRules.captureTrust(trust),
                base.isCamoEnabled() ? camoSettings(base) : null));
        notify(player, "card_copied");
    }

    private static void pasteToBase(EntityPlayerMP player, PlayerInfo info,
                                   MemoryCardData data, TurretBase base) {
        final List<String> skipped = new ArrayList<>();
        boolean applied = false;

        final TrustManager trust = base.getTrustManager().core();
        // Base settings and trust share one permission check. On refusal only "settings" is
        // skipped, and the camo below is still tried under its own permissions.
        if (MemoryCardRules.canPaste(trust, info)) {
            if (data.base() != null) {
                BaseCardRules.apply(data.base(), base.getLogic());
            }
            MemoryCardRules.applyTrust(data.trust(), trust);
            // markDirty gets the change saved and informUpdate pushes it to clients.
            base.markDirty();
            base.informUpdate();
            applied = true;
        } else {
            skipped.add("settings");
        }

        if (data.camo() != null && base.isCamoEnabled()) {
            // The |= counts the paste as applied if either the settings or any camo part went
            // through.
            applied |= pasteCamo(player, data.camo(), base, skipped);
        }
        // If nothing applied, the player sees only the permission message and not the skipped
        // list.
        report(player, applied, skipped);
    }

    private static MemoryCardData.CamoSettings camoSettings(ICamoSupport host) {
        final CamoSettings settings = host.getCamoSettings();
        final IBlockState disguise = settings.getCamoBlockState();
        final String id;
        // Only a non-default disguise with a registry name is recorded, as "modid:path@meta"; for
        // example, stone with meta 1 gives "minecraft:stone@1". The comparison is by block, so the
        // default block with another meta is not recorded either.
        if (disguise != null && disguise.getBlock() != host.getDefaultCamoState().getBlock()
                && disguise.getBlock().getRegistryName() != null) {
            id = disguise.getBlock().getRegistryName() + "@" + disguise.getBlock().getMetaFromState(disguise);
        } else {
            // The default camo state is not recorded.
            id = null;
        }
        // Light is captured only when the host supports it. Null means the paste leaves the light
        // untouched.
        final CamoLight light = host.supportsLight() ? new CamoLight(settings.getLightValue(),
                settings.getLightOpacity()) : null;
        return new MemoryCardData.CamoSettings(id, light);
    }

    /**
     * Resolves a {@code modid:path@meta} identifier back to a block state that may be used as a
     * disguise, or null if there is no such disguise.
     */
    @Nullable
    private static IBlockState disguiseById(String id, DisguiseRules rules) {
        // The last '@' splits off the meta because the name part holds a ':' but no '@'. An id
        // without '@' uses meta 0.
        final int at = id.lastIndexOf('@');
        final Block block = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation(at < 0 ? id : id.substring(0, at)));
        // If the registry answers an unknown name with some fallback block, that block's name will
        // not prefix the id, so the lookup is rejected instead of resolving to the fallback.
        if (block == null || block.getRegistryName() == null
                || !id.startsWith(block.getRegistryName().toString())) {
            return null;
        }
        final IBlockState state;
        try {
            // A non-numeric meta such as "@x", or an out-of-range one, yields null rather than an
            // exception.
            state = block.getStateFromMeta(at < 0 ? 0 : Integer.parseInt(id.substring(at + 1)));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
        // The host's own rules decide, so a disguise copied from one host may be rejected by
        // another.
        return rules.isValidDisguise(state) ? state : null;
    }

    private static boolean pasteCamo(EntityPlayerMP player, MemoryCardData.CamoSettings camo,
                                     ICamoSupport host, List<String> skipped) {
        boolean applied = false;

        // Permission is checked before resolving, so a refused player gets "disguise", never
        // "disguise_unavailable".
        if (host.canSetCamo(player)) {
            final IBlockState disguise = camo.disguise() == null
                    ? host.getDefaultCamoState()
                    : disguiseById(camo.disguise(), host.getDisguiseRules());
            if (disguise != null) {
                host.setCamoState(disguise);
                applied = true;
            } else {
                // An unresolvable disguise is skipped; the light settings are still applied.
                skipped.add("disguise_unavailable");
            }
        } else {
            skipped.add("disguise");
        }

        final CamoLight light = camo.light();
        // A host without light support gets no skipped entry for light.
        if (light != null && host.supportsLight()) {
            if (host.canChangeLight(player)) {
                final CamoSettings settings = host.getCamoSettings();
                settings.setLightValue(light.value());
                settings.setLightOpacity(light.opacity());
                // The new values are synced to players, then the block light at the host's
                // position is recomputed.
                host.updateCamoSettingsToPlayers();
                host.getCamoTileEntity().getWorld().checkLight(host.getCamoTileEntity().getPos());
                applied = true;
            } else {
                skipped.add("light");
            }
        }
        // The tile is marked dirty even when nothing was applied.
        host.getCamoTileEntity().markDirty();
        return applied;
    }

    private static void report(EntityPlayer player, boolean applied, List<String> skipped) {
        // The skipped parts are only listed after a paste that applied something.
        if (!applied) {
            player.sendMessage(new TextComponentTranslation("text.pellaren.omlib:status_permission"));
            return;
        }
        notify(player, "card_pasted");
        for (String part : skipped) {
            player.sendMessage(
                    new TextComponentTranslation("message.openmodularturrets.card_skipped." + part));
        }
    }

    private static void notify(EntityPlayer player, String key) {
        // The true flag shows the message on the action bar instead of in chat.
        player.sendStatusMessage(
                new TextComponentTranslation("message.openmodularturrets." + key), true);
    }
}
