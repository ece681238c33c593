/*
 * Fabric implementation of ClientNetwork. Handlers become global play receivers keyed by the
 * packet type's payload type and are handed the packet unwrapped from the payload. Sending wraps
 * the packet into that payload type.
 */
package pellaren.openmodularturrets.client.platform.fabric;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import pellaren.openmodularturrets.client.platform.ClientNetwork;
import pellaren.openmodularturrets.compat.network.PacketType;

/**
 * Fabric client network service.
 */
@Environment(EnvType.CLIENT)
public final class FabricClientNetwork implements ClientNetwork {

    @Override
    public <T> void registerHandler(PacketType<T> type, Consumer<T> handler) {
        // The receiver's context argument is ignored; the handler gets only the packet.
        ClientPlayNetworking.registerGlobalReceiver(type.payloadType(),
                (payload, context) -> handler.accept(payload.packet()));
    }

    @Override
    public <T> void sendToServer(PacketType<T> type, T packet) {
        ClientPlayNetworking.send(type.wrap(packet));
    }
}
