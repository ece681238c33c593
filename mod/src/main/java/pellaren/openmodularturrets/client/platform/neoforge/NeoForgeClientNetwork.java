/*
 * Client-side packet traffic on NeoForge: handlers are stored in the shared NeoForgeNetwork, which
 * hands incoming server-to-client packets to them, and outgoing packets are wrapped by their
 * PacketType and sent to the server.
 */
package pellaren.openmodularturrets.client.platform.neoforge;

import java.util.function.Consumer;

import net.neoforged.neoforge.network.PacketDistributor;

import pellaren.openmodularturrets.client.platform.ClientNetwork;
import pellaren.openmodularturrets.compat.network.PacketType;
import pellaren.openmodularturrets.platform.neoforge.NeoForgeNetwork;

public final class NeoForgeClientNetwork implements ClientNetwork {
    private final NeoForgeNetwork network;

    public NeoForgeClientNetwork(NeoForgeNetwork network) {
        this.network = network;
    }

    @Override
    public <T> void registerHandler(PacketType<T> type, Consumer<T> handler) {
        network.setClientHandler(type, handler);
    }

    @Override
    public <T> void sendToServer(PacketType<T> type, T packet) {
        PacketDistributor.sendToServer(type.wrap(packet));
    }
}
