/*
 * Converts memory card data to and from one compound tag. The tag holds a lower-case source name,
 * an optional base section, an always-present trust section and an optional camo section. On read,
 * a tag with no string "Source" entry is taken to be the flat layout and handed to readThreeX,
 * which always yields a turret-base card with no camo. Trust lists pass through a short-lived
 * TrustedPlayersManager in both directions, so the trust tag's layout is whatever that manager
 * writes. An unknown source name, or data the constructor rejects, reads back as null.
 */
package pellaren.openmodularturrets.item;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

import pellaren.omlib.api.permission.TrustedPlayersManager;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.omlib.core.card.MemoryCardData;
import pellaren.omlib.core.machine.MachineMode;
import pellaren.openmodularturrets.core.security.TrustedPlayer;
import pellaren.omlib.util.TargetingSettings;

/**
 * Stores a {@link MemoryCardData} as compound NBT.
 *
 * <p>Tags without a source entry are read in the older flat layout.
 */
public final class MemoryCardNbt {

    private static final String SOURCE = "Source";
    private static final String BASE = "Base";
    private static final String TRUST = "Trust";
    private static final String CAMO = "Camo";

    private MemoryCardNbt() {
    }

    /** Serializes {@code data}; the inverse of {@link #read(NBTTagCompound)}. */
    public static NBTTagCompound write(MemoryCardData data) {
        final NBTTagCompound nbt = new NBTTagCompound();
        // The name is lower-cased with Locale.ROOT and read upper-cased with Locale.ROOT, so the
        // round trip does not depend on the default locale.
        nbt.setString(SOURCE, data.source().name().toLowerCase(Locale.ROOT));

        final MemoryCardData.BaseSettings base = data.base();
        // A null base writes no "Base" entry; read only builds a base when that entry is a
        // compound, so null survives the round trip.
        if (base != null) {
            final NBTTagCompound baseTag = new NBTTagCompound();
            baseTag.setString("Mode", base.mode().getSerializedName());
            baseTag.setBoolean("MultiTargeting", base.multiTargeting());
            baseTag.setBoolean("TargetPlayers", base.targetPlayers());
            baseTag.setBoolean("TargetMobs", base.targetMobs());
            baseTag.setBoolean("TargetPassive", base.targetPassive());
            baseTag.setInteger("Range", base.range());
            nbt.setTag(BASE, baseTag);
        }

        // The trust section is written unconditionally, so data.trust() must not be null here.
        nbt.setTag(TRUST, writeTrust(data.trust().trustedPlayers()));

        final MemoryCardData.CamoSettings camo = data.camo();
        if (camo != null) {
            final NBTTagCompound camoTag = new NBTTagCompound();
            // An absent "Disguise" reads back as null, which pasteCamo turns into the host's
            // default camo state.
            if (camo.disguise() != null) {
                camoTag.setString("Disguise", camo.disguise());
            }
            // Read takes the presence of a numeric "LightValue" as the sign that light was stored,
            // and then reads "LightOpacity" alongside it.
            if (camo.light() != null) {
                camoTag.setInteger("LightValue", camo.light().value());
                camoTag.setInteger("LightOpacity", camo.light().opacity());
            }
            nbt.setTag(CAMO, camoTag);
        }
        return nbt;
    }

    /**
     * Deserializes a stack's tag.
     *
     * @return the stack's data, or null if it cannot be read.
     */
    @Nullable
    public static MemoryCardData read(NBTTagCompound nbt) {
        // The key must be a string tag; a "Source" entry of any other type also sends the tag down
        // the flat-layout path.
        if (!nbt.hasKey(SOURCE, Constants.NBT.TAG_STRING)) {
            // Older flat layout without a source entry.
            return readThreeX(nbt);
        }

        final MemoryCardData.Source source;
        try {
            // For example, "turret_base" becomes TURRET_BASE; a name with no matching constant
            // throws IllegalArgumentException, which turns into null.
            source = MemoryCardData.Source.valueOf(nbt.getString(SOURCE).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }

        MemoryCardData.BaseSettings base = null;
        if (nbt.hasKey(BASE, Constants.NBT.TAG_COMPOUND)) {
            final NBTTagCompound baseTag = nbt.getCompoundTag(BASE);
            // INVERTED is passed to bySerializedName as the fallback mode.
            base = new MemoryCardData.BaseSettings(
                    MachineMode.bySerializedName(baseTag.getString("Mode"), MachineMode.INVERTED),
                    baseTag.getBoolean("MultiTargeting"),
                    baseTag.getBoolean("TargetPlayers"),
                    baseTag.getBoolean("TargetMobs"),
                    baseTag.getBoolean("TargetPassive"),
                    baseTag.getInteger("Range"));
        }

        // A missing "Trust" entry still leads to a read, because getCompoundTag returns an empty
        // compound when the key is absent.
        final MemoryCardData.TrustSettings trust =
                new MemoryCardData.TrustSettings(readTrust(nbt.getCompoundTag(TRUST)));

        MemoryCardData.CamoSettings camo = null;
        if (nbt.hasKey(CAMO, Constants.NBT.TAG_COMPOUND)) {
            final NBTTagCompound camoTag = nbt.getCompoundTag(CAMO);
            camo = new MemoryCardData.CamoSettings(
                    camoTag.hasKey("Disguise", Constants.NBT.TAG_STRING) ? camoTag.getString("Disguise") : null,
                    camoTag.hasKey("LightValue", Constants.NBT.TAG_ANY_NUMERIC)
                            ? new CamoLight(camoTag.getInteger("LightValue"), camoTag.getInteger("LightOpacity"))
                            : null);
        }

        // The constructor may refuse the combination of parts with IllegalArgumentException; that
        // case is handled like an unknown source and returns null.
        try {
            return new MemoryCardData(source, base, trust, camo);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Reads the flat layout. Targeting comes from TargetingSettings reading the same tag. The mode
     * is an ordinal under "mode" and defaults to INVERTED when that key is absent. Trust sits
     * under "trustedPlayers". Source and camo are always fixed.
     */
    private static MemoryCardData readThreeX(NBTTagCompound nbt) {
        final TargetingSettings targeting = TargetingSettings.readFromNBT(nbt);
        final MachineMode mode = nbt.hasKey("mode")
                ? MachineMode.byOrdinal(nbt.getInteger("mode"), MachineMode.INVERTED)
                : MachineMode.INVERTED;
        final MemoryCardData.BaseSettings base = new MemoryCardData.BaseSettings(mode,
                nbt.getBoolean("multiTargeting"),
                targeting.isTargetPlayers(), targeting.isTargetMobs(), targeting.isTargetPassive(),
                targeting.getRange());
        return new MemoryCardData(MemoryCardData.Source.TURRET_BASE, base,
                new MemoryCardData.TrustSettings(readTrust(nbt.getCompoundTag("trustedPlayers"))), null);
    }

    /** Stores the trust list in omlib's own format. */
    private static NBTTagCompound writeTrust(List<TrustedPlayer> players) {
        // A fresh manager is made on each call, so no state carries over between calls; it only
        // converts the list into its NBT form.
        final TrustedPlayersManager manager = new TrustedPlayersManager(null);
        manager.core().load(null, players);
        return manager.writeToNBT(new NBTTagCompound());
    }

    private static List<TrustedPlayer> readTrust(NBTTagCompound nbt) {
        final TrustedPlayersManager manager = new TrustedPlayersManager(null);
        manager.readFromNBT(nbt);
        return manager.core().getTrustedPlayers();
    }
}
