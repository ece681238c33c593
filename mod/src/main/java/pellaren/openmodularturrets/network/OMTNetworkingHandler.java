package pellaren.openmodularturrets.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import pellaren.openmodularturrets.client.network.ClientMessageHandlers;
import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's network channel: the base GUI's packets to the server, base and turret state to clients.
 */
public final class OMTNetworkingHandler {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(Reference.MOD_ID);

    private OMTNetworkingHandler() {
    }

    /** The server's messages; both sides call it. */
    public static void init() {
        INSTANCE.registerMessage(BasePacketHandler.SimpleActionHandler.class, BasePackets.SimpleAction.class, 0, Side.SERVER);
        INSTANCE.registerMessage(BasePacketHandler.SetRangeHandler.class, BasePackets.SetRange.class, 1, Side.SERVER);
        INSTANCE.registerMessage(BasePacketHandler.SetTargetingHandler.class, BasePackets.SetTargeting.class, 2, Side.SERVER);
    }

    /** The client's messages with the handlers that apply them; only the client calls it. */
    public static void initClient() {
        INSTANCE.registerMessage(ClientMessageHandlers.get(MessageTurretBase.class), MessageTurretBase.class, 3, Side.CLIENT);
        INSTANCE.registerMessage(ClientMessageHandlers.get(MessageUpdateTurret.class), MessageUpdateTurret.class, 4, Side.CLIENT);
    }

    /** The client's messages as a dedicated server registers them: it only sends them, so their handlers do nothing. */
    public static void initServer() {
        INSTANCE.registerMessage((MessageTurretBase message, MessageContext ctx) -> null, MessageTurretBase.class, 3, Side.CLIENT);
        INSTANCE.registerMessage((MessageUpdateTurret message, MessageContext ctx) -> null, MessageUpdateTurret.class, 4, Side.CLIENT);
    }
}
