/* Stand-in for Minecraft 1.12.2: the client's end of the in-process connection. */
package net.minecraft.client.network;

public class NetHandlerPlayClient {
}
