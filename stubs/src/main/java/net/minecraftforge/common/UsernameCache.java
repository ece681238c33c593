/* Stand-in for Forge 1.12.2: the last known name of every player who joined; the stand-in's server fills it when a
   player joins. */
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public final class UsernameCache {
    private static final Map<UUID, String> NAMES = new HashMap<>();

    private UsernameCache() {
    }

    /** Forge calls this when a player logs in; a later name replaces an earlier one. */
    public static void setUsername(UUID uuid, String username) {
        NAMES.put(uuid, username);
    }

    @Nullable
    public static String getLastKnownUsername(UUID uuid) {
        return NAMES.get(uuid);
    }

    /** A copy: changes to the cache do not show in it. */
    public static Map<UUID, String> getMap() {
        return new HashMap<>(NAMES);
    }
}
