/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: where providers are registered for the blocks or tile
   entities they describe. */
package mcp.mobius.waila.api;

public interface IWailaRegistrar {
    void registerStackProvider(IWailaDataProvider provider, Class<?> target);

    void registerBodyProvider(IWailaDataProvider provider, Class<?> target);

    void registerNBTProvider(IWailaDataProvider provider, Class<?> target);
}
