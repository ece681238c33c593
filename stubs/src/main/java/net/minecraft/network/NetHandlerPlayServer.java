/* Stand-in for Minecraft 1.12.2: a server player's connection; packets sent over it go nowhere. */
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP player;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
    }
}
