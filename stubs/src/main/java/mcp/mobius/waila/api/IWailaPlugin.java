/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: a mod's plugin, which Waila hands its registrar. */
package mcp.mobius.waila.api;

public interface IWailaPlugin {
    void register(IWailaRegistrar registrar);
}
