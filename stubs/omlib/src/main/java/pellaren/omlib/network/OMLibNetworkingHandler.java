/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The library's network channel, {@value #CHANNEL}. The mod calls {@link #init()} once in
 * pre-init, on both sides, before anything is sent.
 */
public final class OMLibNetworkingHandler {
    private static final String CHANNEL = "omlib";
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel(CHANNEL);

    private OMLibNetworkingHandler() {
    }

    /** Registers the messages; both are drawn on the client, so only the client handles them. */
    public static void init() {
        INSTANCE.registerMessage(MessageRenderRay.Handler.class, MessageRenderRay.class, 0, Side.CLIENT);
        INSTANCE.registerMessage(MessageRenderLightning.Handler.class, MessageRenderLightning.class, 1, Side.CLIENT);
    }
}
