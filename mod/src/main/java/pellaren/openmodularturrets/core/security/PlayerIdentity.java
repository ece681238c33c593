package pellaren.openmodularturrets.core.security;

import java.util.UUID;

/**
 * Who a player is: the UUID decides, the name is for display.
 */
public record PlayerIdentity(UUID uuid, String name) {

    public boolean is(UUID other) {
        return uuid.equals(other);
    }
}
