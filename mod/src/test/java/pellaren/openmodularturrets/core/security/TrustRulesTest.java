/*
 * Checks TrustManager, which holds an owner and a roster of trusted players with access levels,
 * and DamageRules, which decides whether a turret may hurt a victim given an optional roster. The
 * manager takes a supplier for whether trusted players may be damaged and a callback run on each
 * roster change; the tests flip the one through damageTrusted and count the other in changes. The
 * constructor loads the owner first, because every add, change and remove call is judged by the
 * caller's rights.
 */
package pellaren.openmodularturrets.core.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TrustRulesTest {
    private final PlayerInfo owner = new PlayerInfo(UUID.randomUUID(), "owner", false);
    private final PlayerInfo friend = new PlayerInfo(UUID.randomUUID(), "friend", false);
    private final PlayerInfo stranger = new PlayerInfo(UUID.randomUUID(), "stranger", false);
    /**
     * The true flag marks an operator, who counts as admin without ever being added to the roster.
     */
    private final PlayerInfo op = new PlayerInfo(UUID.randomUUID(), "op", true);
    private boolean damageTrusted;
    private int changes;
    /**
     * The supplier reads damageTrusted at each check, so setting the field later in a test takes
     * effect.
     */
    private final TrustManager trust = new TrustManager(() -> damageTrusted, () -> changes++);

    TrustRulesTest() {
        trust.load(identity(owner), List.of());
    }

    private static PlayerIdentity identity(PlayerInfo player) {
        return new PlayerIdentity(player.uuid(), player.name());
    }

    @Test
    void rightsFollowTheAccessLevel() {
        assertEquals(TrustResult.OK, trust.addTrustedPlayer(owner, identity(friend)));
        // A newly trusted player is spared by the turrets but has no access yet.
        assertTrue(trust.isProtectedFromTargeting(friend));
        assertFalse(trust.canOpenGui(friend));

        // Level 2 grants settings changes but not admin, and level 5 maps to ADMIN.
        assertEquals(TrustResult.OK, trust.changeAccessLevel(owner, friend.uuid(), 2));
        assertTrue(trust.canChangeSettings(friend));
        assertFalse(trust.isAdmin(friend));
        assertEquals(TrustResult.OK, trust.changeAccessLevel(owner, friend.uuid(), 5));
        assertEquals(AccessLevel.ADMIN, trust.getTrustedPlayers().get(0).getAccessLevel());
        assertTrue(trust.isAdmin(friend));

        // The operator is admin though never added, and is still not protected from targeting.
        assertTrue(trust.isAdmin(op));
        assertFalse(trust.isProtectedFromTargeting(op));
        assertFalse(trust.canOpenGui(stranger));
        // Three changes: the add and the two level changes.
        assertEquals(3, changes);
    }

    @Test
    void changesAreRefusedWithTheReason() {
        // The caller's rights are checked first, so the stranger is refused. The operator may add
        // players, but not the owner.
        assertEquals(TrustResult.NO_PERMISSION, trust.addTrustedPlayer(stranger, identity(friend)));
        assertEquals(TrustResult.IS_OWNER, trust.addTrustedPlayer(op, identity(owner)));
        trust.addTrustedPlayer(owner, identity(friend));
        assertEquals(TrustResult.ALREADY_TRUSTED, trust.addTrustedPlayer(owner, identity(friend)));
        // The newly trusted friend lacks the rights to change levels, even their own.
        assertEquals(TrustResult.NO_PERMISSION, trust.changeAccessLevel(friend, friend.uuid(), 1));
        assertEquals(TrustResult.NOT_FOUND, trust.changeAccessLevel(owner, stranger.uuid(), 1));
        assertEquals(TrustResult.NO_PERMISSION, trust.removeTrustedPlayer(stranger, friend.uuid()));
        // Anyone may leave a roster.
        assertEquals(TrustResult.OK, trust.removeTrustedPlayer(friend, friend.uuid()));
        // Friend has already left, so a second removal finds nothing.
        assertEquals(TrustResult.NOT_FOUND, trust.removeTrustedPlayer(owner, friend.uuid()));
        assertEquals(List.of(), trust.getTrustedPlayers());
    }

    @Test
    void turretsHurtStrangersAndTrustedPlayersOnlyWhenAllowed() {
        trust.addTrustedPlayer(owner, identity(friend));
        Optional<TrustManager> roster = Optional.of(trust);

        // The owner, the trusted friend and the friend's pet are spared, while the stranger and
        // the stranger's pet may be hit. A projectile is refused as well.
        assertFalse(DamageRules.canDamage(roster, new DamageRules.Victim.Player(identity(owner))));
        assertFalse(DamageRules.canDamage(roster, new DamageRules.Victim.Player(identity(friend))));
        assertTrue(DamageRules.canDamage(roster, new DamageRules.Victim.Player(identity(stranger))));
        assertFalse(DamageRules.canDamage(roster, new DamageRules.Victim.Pet(identity(friend))));
        assertTrue(DamageRules.canDamage(roster, new DamageRules.Victim.Pet(identity(stranger))));
        assertFalse(DamageRules.canDamage(roster, new DamageRules.Victim.Projectile()));

        // Once the supplier allows it, trusted players may be hit, but the owner is still spared.
        damageTrusted = true;
        assertTrue(DamageRules.canDamage(roster, new DamageRules.Victim.Player(identity(friend))));
        assertFalse(DamageRules.canDamage(roster, new DamageRules.Victim.Player(identity(owner))));

        // Without a roster players and pets are spared, anything else is fair game.
        assertFalse(DamageRules.canDamage(Optional.empty(), new DamageRules.Victim.Player(identity(stranger))));
        assertTrue(DamageRules.canDamage(Optional.empty(), new DamageRules.Victim.Other()));
    }
}
