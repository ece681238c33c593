/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.core.card;

import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;

/**
 * Who may copy a block onto a memory card or paste one onto it, and how the trust roster crosses.
 */
public final class MemoryCardRules {

    private MemoryCardRules() {
    }

    /** Copying reads the roster: it takes an admin. */
    public static boolean canCopy(TrustManager trust, PlayerInfo player) {
        return trust.isAdmin(player);
    }

    /** Pasting rewrites the roster, so it takes an admin. */
    public static boolean canPaste(TrustManager trust, PlayerInfo player) {
        return trust.isAdmin(player);
    }

    public static MemoryCardData.TrustSettings captureTrust(TrustManager trust) {
        return new MemoryCardData.TrustSettings(trust.getTrustedPlayers());
    }

    /**
     * Replaces the roster with the card's, keeping the target's owner; an entry for that owner is
     * skipped. Runs no change callback: the callers mark the block changed themselves.
     */
    public static void applyTrust(MemoryCardData.TrustSettings settings, TrustManager trust) {
        trust.load(trust.getOwner(), settings.trustedPlayers());
    }
}
