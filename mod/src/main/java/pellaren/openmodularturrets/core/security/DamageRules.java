package pellaren.openmodularturrets.core.security;

import java.util.Objects;
import java.util.Optional;

/**
 * What a turret is permitted to hurt.
 * <p>
 * Projectiles are never damaged; players and player-owned entities only when the trust roster
 * allows it; everything else always.
 */
public final class DamageRules {

    private DamageRules() {}

    /** What a shell struck, reduced to the properties this class decides on. */
    public interface Victim {

        /** A projectile. */
        final class Projectile implements Victim {}

        /** A player. */
        final class Player implements Victim {
            private final PlayerIdentity identity;

            public Player(PlayerIdentity identity) {
                // A player cannot be built without an identity, so canDamage never sees a null
                // one.
                this.identity = Objects.requireNonNull(identity);
            }

            public PlayerIdentity identity() {
                return identity;
            }
        }

        /** A creature a player owns. */
        final class Pet implements Victim {
            private final PlayerIdentity owner;

            public Pet(PlayerIdentity owner) {
                // The same applies to a pet: it always has an owner to judge it by.
                this.owner = Objects.requireNonNull(owner);
            }

            public PlayerIdentity owner() {
                return owner;
            }
        }

        /** Anything else. */
        final class Other implements Victim {}
    }

    /**
     * May a turret damage {@code victim}?
     * <p>
     * Without a trust roster, players and pets are never damaged.
     *
     * @param roster the trust roster, or empty if there is none
     */
    public static boolean canDamage(Optional<TrustManager> roster, Victim victim) {
        // Projectiles are refused before the roster is consulted, so no roster setting can make
        // them damageable.
        if (victim instanceof Victim.Projectile) {
            return false;
        }
        if (victim instanceof Victim.Player player) {
            // With no roster, orElse(false) spares every player. With a roster, the roster alone
            // decides.
            return roster.map(t -> t.canDamagePlayer(player.identity())).orElse(false);
        }
        if (victim instanceof Victim.Pet pet) {
            // A pet is judged as its owner would be.
            return roster.map(t -> t.canDamagePlayer(pet.owner())).orElse(false);
        }
        // Anything that is not a projectile, player or pet is damageable whether or not a roster
        // exists.
        return true;
    }
}
