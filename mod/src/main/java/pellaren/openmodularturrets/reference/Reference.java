/*
 * Holds the mod's id, its display name and a log4j logger named by the id, as shared constants.
 */
package pellaren.openmodularturrets.reference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's id and its logger.
 */
public final class Reference {
    public static final String MOD_ID = "openmodularturrets";
    public static final String NAME = "OpenModularTurrets";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    private Reference() {
    }
}
