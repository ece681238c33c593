package pellaren.openmodularturrets.core.security;

import java.util.UUID;

/**
 * A player asking to do something, with operator status as it was when asked.
 */
public record PlayerInfo(UUID uuid, String name, boolean op) {
}
