package pellaren.openmodularturrets.client.platform;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pellaren.openmodularturrets.compat.network.PacketType;

/**
 * Loader-specific client network services.
 */
@Environment(EnvType.CLIENT)
public interface ClientNetwork {

    <T> void registerHandler(PacketType<T> type, Consumer<T> handler);

    <T> void sendToServer(PacketType<T> type, T packet);
}
