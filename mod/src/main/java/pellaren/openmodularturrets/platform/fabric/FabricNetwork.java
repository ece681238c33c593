/*
 * Implements Network with Fabric's payload registry and ServerPlayNetworking. Each PacketType
 * supplies the payload type and codec used for registration, and wrap turns a plain packet into
 * the payload that is sent. Inbound payloads are unwrapped with packet() before they reach the
 * handler.
 */
package pellaren.openmodularturrets.platform.fabric;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import pellaren.openmodularturrets.compat.network.NetworkCompat;
import pellaren.openmodularturrets.compat.network.PacketType;
import pellaren.openmodularturrets.platform.Network;

public final class FabricNetwork implements Network {

    @Override
    public <T> void registerC2S(PacketType<T> type, NetworkCompat.ServerHandler<T> handler) {
        PayloadTypeRegistry.playC2S().register(type.payloadType(), type.codec());
        // The handler gets the unwrapped packet and the sending player from the context, so it
        // never deals with the payload wrapper.
        ServerPlayNetworking.registerGlobalReceiver(type.payloadType(), (payload, context) ->
                handler.handle(payload.packet(), context.player()));
    }

    @Override
    public <T> void registerS2C(PacketType<T> type) {
        PayloadTypeRegistry.playS2C().register(type.payloadType(), type.codec());
    }

    @Override
    public boolean canSend(class_3222 player, PacketType<?> type) {
        // True only when the player's client has registered a receiver for this payload type.
        return ServerPlayNetworking.canSend(player, type.payloadType());
    }

    @Override
    public <T> void sendToPlayer(class_3222 player, PacketType<T> type, T packet) {
        ServerPlayNetworking.send(player, type.wrap(packet));
    }
}
