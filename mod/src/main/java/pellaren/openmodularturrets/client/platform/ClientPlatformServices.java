/*
 * Immutable bundle of the loader's client services; the compact constructor rejects a null network
 * with a NullPointerException naming the field.
 */
package pellaren.openmodularturrets.client.platform;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Bundle of loader-specific client services.
 */
@Environment(EnvType.CLIENT)
public record ClientPlatformServices(ClientNetwork network) {

    public ClientPlatformServices {
        Objects.requireNonNull(network, "network");
    }
}
