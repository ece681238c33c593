/*
 * Holds the one loader-supplied ClientPlatformServices in a static field that install sets.
 * network() reads it through services(), which throws until install has run, and install throws if
 * the field is already set.
 */
package pellaren.openmodularturrets.client.platform;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Static facade for loader-specific client services.
 */
@Environment(EnvType.CLIENT)
public final class ClientPlatform {

    private static ClientPlatformServices services;

    private ClientPlatform() {
    }

    /**
     * Passing null leaves the field unset, so a later install still succeeds and network() keeps
     * throwing until then.
     */
    public static void install(ClientPlatformServices clientServices) {
        if (services != null) {
            throw new IllegalStateException("Client platform services already installed");
        }
        services = clientServices;
    }

    public static ClientNetwork network() {
        return services().network();
    }

    private static ClientPlatformServices services() {
        if (services == null) {
            throw new IllegalStateException("Client platform services not installed yet");
        }
        return services;
    }
}
