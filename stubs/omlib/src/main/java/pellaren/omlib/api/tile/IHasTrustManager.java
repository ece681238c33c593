/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.tile;

import pellaren.omlib.api.permission.TrustedPlayersManager;

/**
 * A tile entity with an owner and a trust roster.
 */
public interface IHasTrustManager {

    TrustedPlayersManager getTrustManager();

    /** Saves the tile entity and sends its state to the clients that see it. */
    void informUpdate();
}
