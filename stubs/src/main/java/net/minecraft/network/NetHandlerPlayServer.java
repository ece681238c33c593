/* Stand-in for Minecraft 1.12.2: a server player's connection; packets sent over it are kept for tests. */
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP player;
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        sentPackets.add(packet);
    }
}
