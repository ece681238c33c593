/* Stand-in for Forge 1.12.2: the last known name of each player UUID seen; the server fills it as players join. */
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class UsernameCache {
    private static final Map<UUID, String> NAMES = new HashMap<>();

    public static void setUsername(UUID uuid, String name) {
        NAMES.put(uuid, name);
    }

    @Nullable
    public static String getLastKnownUsername(UUID uuid) {
        return NAMES.get(uuid);
    }

    public static Map<UUID, String> getMap() {
        return new HashMap<>(NAMES);
    }
}
