/*
 * Registers the client's packet receivers through ClientNetworkCompat. init must run after
 * ClientPlatform.install, because that lookup throws before install.
 */
package pellaren.openmodularturrets.client.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pellaren.openmodularturrets.client.compat.ClientNetworkCompat;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.network.OMTPackets;

/**
 * Client-side packet receivers.
 */
@Environment(EnvType.CLIENT)
public final class ClientPacketHandlers {

    private ClientPacketHandlers() {
    }

    /**
     * Each config-sync packet hands its JSON text to OMTConfig.applyServerConfig.
     */
    public static void init() {
        // The server pushes its config to the client.
        ClientNetworkCompat.registerHandler(OMTPackets.CONFIG_SYNC,
                packet -> OMTConfig.applyServerConfig(packet.json()));
    }
}
