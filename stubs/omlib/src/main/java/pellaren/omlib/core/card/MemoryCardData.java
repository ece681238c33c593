/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.core.card;

import java.util.List;

import javax.annotation.Nullable;

import pellaren.omlib.core.machine.MachineMode;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.openmodularturrets.core.security.TrustedPlayer;

/**
 * What a memory card holds: where it was copied from, the base's settings if that was a turret
 * base, the trust roster, and the camouflage if the source had one.
 *
 * <p>The constructor refuses inconsistent data with an IllegalArgumentException, which readers of
 * saved cards take as "unreadable".
 */
public record MemoryCardData(Source source, @Nullable BaseSettings base, TrustSettings trust,
                             @Nullable CamoSettings camo) {

    /** The kind of block a card was copied from; saved by its lower-case name. */
    public enum Source {
        TURRET_BASE,
        CAMO_TRAP
    }

    /** A turret base's settings, as a card carries them. */
    public record BaseSettings(MachineMode mode, boolean multiTargeting, boolean targetPlayers,
                               boolean targetMobs, boolean targetPassive, int range) {
    }

    /** The trust roster, fixed when captured. */
    public record TrustSettings(List<TrustedPlayer> trustedPlayers) {

        public TrustSettings {
            trustedPlayers = List.copyOf(trustedPlayers);
        }
    }

    /**
     * @param disguise the disguise block as {@code "modid:path@meta"}; null for the default
     * @param light    null where the source has no light settings
     */
    public record CamoSettings(@Nullable String disguise, @Nullable CamoLight light) {
    }

    /** Base settings come exactly with a turret base, with a range of 0 or more. */
    public MemoryCardData {
        if ((base != null) != (source == Source.TURRET_BASE)) {
            throw new IllegalArgumentException("Base settings come with a turret base only, and always with one");
        }
        if (base != null && base.range() < 0) {
            throw new IllegalArgumentException("Base settings need a range of 0 or more");
        }
    }
}
