/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util.player;

/**
 * The settings of a mod that the trust rules read, on every check so that a config change takes
 * effect at once. A mod extends this with its own config; the default hurts no trusted player.
 */
public class OMLibSecurityEnvironment {

    public boolean turretsDamageTrustedPlayers() {
        return false;
    }
}
