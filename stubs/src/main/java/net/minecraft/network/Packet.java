/* Stand-in for Minecraft 1.12.2: a vanilla packet, delivered in process. */
package net.minecraft.network;

public interface Packet<T> {
}
