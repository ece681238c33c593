/*
 * Holds one trust-roster entry, fixed once built, so changing a player's access level means
 * building a new entry to take its place.
 */
package pellaren.openmodularturrets.core.security;

import java.util.UUID;

/**
 * One entry of a trust roster.
 */
public final class TrustedPlayer {
    /**
     * The roster finds and deduplicates entries by this alone, not by name.
     */
    private final UUID uuid;
    private final String name;
    private final AccessLevel accessLevel;

    public TrustedPlayer(UUID uuid, String name, AccessLevel accessLevel) {
        this.uuid = uuid;
        this.name = name;
        this.accessLevel = accessLevel;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public AccessLevel getAccessLevel() {
        return accessLevel;
    }
}
