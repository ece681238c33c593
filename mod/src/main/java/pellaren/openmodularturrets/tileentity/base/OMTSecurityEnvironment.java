/*
 * A single shared instance adds to the OMLib security environment the mod's config flag for
 * whether turrets damage trusted players.
 */
package pellaren.openmodularturrets.tileentity.base;

import pellaren.omlib.util.player.OMLibSecurityEnvironment;
import pellaren.openmodularturrets.config.OMTConfig;

/**
 * The mod's binding of {@link OMLibSecurityEnvironment} to {@link OMTConfig}.
 */
public class OMTSecurityEnvironment extends OMLibSecurityEnvironment {

    public static final OMTSecurityEnvironment INSTANCE = new OMTSecurityEnvironment();

    protected OMTSecurityEnvironment() {
    }

    public boolean turretsDamageTrustedPlayers() {
        // Reads the config on every call, so it never holds a stale value.
        return OMTConfig.TURRETS.turretDamageTrustedPlayers;
    }
}
