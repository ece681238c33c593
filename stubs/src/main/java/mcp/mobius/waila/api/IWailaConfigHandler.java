/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: the player's Waila settings; the mod reads none of them. */
package mcp.mobius.waila.api;

public interface IWailaConfigHandler {
}
