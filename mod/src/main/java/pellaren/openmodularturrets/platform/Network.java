package pellaren.openmodularturrets.platform;

import net.minecraft.class_3222;

import pellaren.openmodularturrets.compat.network.NetworkCompat;
import pellaren.openmodularturrets.compat.network.PacketType;

/**
 * Cross-loader networking. See {@link PacketType} for the payload descriptor this consumes.
 */
public interface Network {

    /**
     * Registers {@code type.payloadType()} as a client→server packet and hooks {@code handler} up to its
     * inbound stream.
     */
    <T> void registerC2S(PacketType<T> type, NetworkCompat.ServerHandler<T> handler);

    /**
     * Registers {@code type.payloadType()} as a server→client packet.
     */
    <T> void registerS2C(PacketType<T> type);

    /**
     * True only if the player's connection accepts this packet's payload type; check it before
     * sendToPlayer when the client may not have registered the type.
     */
    boolean canSend(class_3222 player, PacketType<?> type);

    <T> void sendToPlayer(class_3222 player, PacketType<T> type, T packet);
}
