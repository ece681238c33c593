/* Stand-in for Forge 1.12.2: who a message came from. */
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    public final Object netHandler;

    public MessageContext(Object netHandler) {
        this.netHandler = netHandler;
    }

    public NetHandlerPlayServer getServerHandler() { return (NetHandlerPlayServer) netHandler; }
}
