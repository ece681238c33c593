/*
 * Packet registration and sending on NeoForge. registerC2S and registerS2C only record
 * registrations in pending; when RegisterPayloadHandlersEvent fires on the mod bus they are
 * applied to one registrar and registration closes. Server-bound payloads go straight to their
 * handler with the sending player, while client-bound payloads are looked up in clientHandlers,
 * which setClientHandler fills, so the client can attach handlers after registration.
 */
package pellaren.openmodularturrets.platform.neoforge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import pellaren.openmodularturrets.compat.network.NetworkCompat;
import pellaren.openmodularturrets.compat.network.PacketType;
import pellaren.openmodularturrets.platform.Network;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NeoForgeNetwork implements Network {
    private static final Logger LOGGER = LoggerFactory.getLogger("openmodularturrets");
    private static final String PROTOCOL_VERSION = "1";

    private final List<Consumer<PayloadRegistrar>> pending = new ArrayList<>();
    /**
     * Keyed by PacketType; setting a handler again for the same type replaces the earlier one.
     */
    private final Map<PacketType<?>, Consumer<?>> clientHandlers = new ConcurrentHashMap<>();
    /**
     * Set once pending has been applied; any later registerC2S or registerS2C then throws.
     */
    private boolean registered;

    public NeoForgeNetwork(IEventBus modBus) {
        modBus.addListener(this::onRegisterPayloads);
    }

    @Override
    public <T> void registerC2S(PacketType<T> type, NetworkCompat.ServerHandler<T> handler) {
        // The cast relies on server-bound payloads arriving with a ServerPlayer as the context's
        // player.
        record(registrar -> registrar.playToServer(
            type.payloadType(),
            type.codec(),
            (payload, context) -> handler.handle(payload.packet(), (ServerPlayer) context.player())
        ));
    }

    @Override
    public <T> void registerS2C(PacketType<T> type) {
        record(registrar -> registrar.playToClient(
            type.payloadType(),
            type.codec(),
            (payload, context) -> dispatchToClient(type, payload.packet())
        ));
    }

    @Override
    public boolean canSend(ServerPlayer player, PacketType<?> type) {
        // True only if the player's connection has this payload's channel; payloads are optional,
        // so a client without them can still connect and this should be checked before sending.
        return player.connection.hasChannel(type.payloadType());
    }

    @Override
    public <T> void sendToPlayer(ServerPlayer player, PacketType<T> type, T packet) {
        PacketDistributor.sendToPlayer(player, type.wrap(packet));
    }

    /**
     * Sets the client-side handler that receives packets of the given server-to-client type.
     */
    public <T> void setClientHandler(PacketType<T> type, Consumer<T> handler) {
        clientHandlers.put(type, handler);
    }

    private void record(Consumer<PayloadRegistrar> registration) {
        if (registered) {
            throw new IllegalStateException("Packets must be registered before RegisterPayloadHandlersEvent");
        }
        pending.add(registration);
    }

    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // All payloads share protocol version 1, run on the main thread, and are optional, so a
        // connection is not refused when the other side lacks them.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION)
            .executesOn(HandlerThread.MAIN)
            .optional();
        pending.forEach(registration -> registration.accept(registrar));
        // Emptied after use; nothing can be added later because registered is now set.
        pending.clear();
        registered = true;
    }

    @SuppressWarnings("unchecked")
    private <T> void dispatchToClient(PacketType<T> type, T packet) {
        Consumer<T> handler = (Consumer<T>) clientHandlers.get(type);
        // A client-bound packet whose type has no handler is logged and dropped instead of
        // throwing.
        if (handler == null) {
            LOGGER.warn("No client handler for packet {}, dropped", type.id());
            return;
        }
        handler.accept(packet);
    }
}
