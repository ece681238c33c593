/*
 * Static pass-through from shared client code to the loader's ClientNetwork. Both methods look the
 * service up through ClientPlatform on every call, so they throw an IllegalStateException until
 * ClientPlatform.install has run.
 */
package pellaren.openmodularturrets.client.compat;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pellaren.openmodularturrets.client.platform.ClientPlatform;
import pellaren.openmodularturrets.compat.network.PacketType;

/**
 * Loader-agnostic client network access.
 */
@Environment(EnvType.CLIENT)
public final class ClientNetworkCompat {

    private ClientNetworkCompat() {
    }

    /**
     * Packets of this type that arrive later are unwrapped and passed to handler.
     */
    public static <T> void registerHandler(PacketType<T> type, Consumer<T> handler) {
        ClientPlatform.network().registerHandler(type, handler);
    }

    public static <T> void sendToServer(PacketType<T> type, T packet) {
        ClientPlatform.network().sendToServer(type, packet);
    }
}
