package pellaren.omlib.core.card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.card.MemoryCardData.BaseSettings;
import pellaren.omlib.core.card.MemoryCardData.Source;
import pellaren.omlib.core.card.MemoryCardData.TrustSettings;
import pellaren.omlib.core.machine.MachineMode;
import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.security.TrustedPlayer;

class MemoryCardTest {
    private static final UUID OWNER = UUID.randomUUID();
    private static final TrustedPlayer ADMIN = new TrustedPlayer(UUID.randomUUID(), "admin", AccessLevel.ADMIN);
    private static final TrustedPlayer EDITOR =
            new TrustedPlayer(UUID.randomUUID(), "editor", AccessLevel.CHANGE_SETTINGS);

    @Test
    void trustIsCopiedAndPastedByAdminsKeepingTheTargetsOwner() {
        TrustManager source = new TrustManager(() -> false, () -> { });
        source.load(new PlayerIdentity(UUID.randomUUID(), "other"), List.of(ADMIN, EDITOR));
        assertTrue(MemoryCardRules.canCopy(source, new PlayerInfo(ADMIN.getUuid(), "admin", false)));
        assertFalse(MemoryCardRules.canPaste(source, new PlayerInfo(EDITOR.getUuid(), "editor", false)));

        TrustManager target = new TrustManager(() -> false, () -> { });
        target.load(new PlayerIdentity(OWNER, "owner"), List.of());
        TrustedPlayer ownerEntry = new TrustedPlayer(OWNER, "owner", AccessLevel.NONE);
        MemoryCardRules.applyTrust(new TrustSettings(List.of(ownerEntry, EDITOR)), target);
        assertEquals(OWNER, target.getOwner().uuid());
        assertEquals(List.of(EDITOR), target.getTrustedPlayers());
        assertEquals(List.of(ADMIN, EDITOR), MemoryCardRules.captureTrust(source).trustedPlayers());
    }

    @Test
    void inconsistentCardsAreRefused() {
        TrustSettings trust = new TrustSettings(List.of());
        BaseSettings base = new BaseSettings(MachineMode.INVERTED, false, false, true, false, 8);
        new MemoryCardData(Source.TURRET_BASE, base, trust, null);
        new MemoryCardData(Source.CAMO_TRAP, null, trust, new MemoryCardData.CamoSettings(null, null));
        assertThrows(IllegalArgumentException.class, () -> new MemoryCardData(Source.TURRET_BASE, null, trust, null));
        assertThrows(IllegalArgumentException.class, () -> new MemoryCardData(Source.CAMO_TRAP, base, trust, null));
        assertThrows(IllegalArgumentException.class, () -> new MemoryCardData(Source.TURRET_BASE,
                new BaseSettings(MachineMode.INVERTED, false, false, true, false, -1), trust, null));
    }
}
