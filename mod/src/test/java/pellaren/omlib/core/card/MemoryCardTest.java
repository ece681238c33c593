/*
 * Checks that pasting a memory card's trust roster onto a TrustManager keeps that manager's owner.
 * A roster entry carrying the owner's UUID does not become a trusted player, and the other entries
 * are applied as given.
 */
package pellaren.omlib.core.card;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.card.MemoryCardData.TrustSettings;
import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.security.TrustedPlayer;

class MemoryCardTest {
    private static final UUID OWNER = UUID.randomUUID();
    private static final TrustedPlayer EDITOR =
            new TrustedPlayer(UUID.randomUUID(), "editor", AccessLevel.CHANGE_SETTINGS);

    @Test
    void aPastedRosterKeepsTheTargetsOwner() {
        // A supplier answering false and a runnable that does nothing are the manager's two
        // callbacks.
        TrustManager target = new TrustManager(() -> false, () -> { });
        target.load(new PlayerIdentity(OWNER, "owner"), List.of());
        // Same UUID as the target's owner. The last assertion expects only EDITOR, so this entry
        // must not land among the trusted players.
        TrustedPlayer ownerEntry = new TrustedPlayer(OWNER, "owner", AccessLevel.NONE);
        MemoryCardRules.applyTrust(new TrustSettings(List.of(ownerEntry, EDITOR)), target);
        assertEquals(OWNER, target.getOwner().uuid());
        assertEquals(List.of(EDITOR), target.getTrustedPlayers());
    }
}
