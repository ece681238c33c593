/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.permission;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A trusted player as computers see one: a roster entry of the core's, offered as a map.
 */
public final class TrustedPlayer {
    private final pellaren.openmodularturrets.core.security.TrustedPlayer player;

    public TrustedPlayer(pellaren.openmodularturrets.core.security.TrustedPlayer player) {
        this.player = player;
    }

    /**
     * The name, the UUID as text and the access level by ordinal, which is the number a computer
     * passes back to change it.
     */
    public Map<String, Object> asMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", player.getName());
        map.put("uuid", player.getUuid().toString());
        map.put("accessLevel", player.getAccessLevel().ordinal());
        return map;
    }
}
