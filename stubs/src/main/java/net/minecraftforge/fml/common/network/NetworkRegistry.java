/* Stand-in for Forge 1.12.2: network channels and GUI handlers. */
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, IGuiHandler> guiHandlers = new HashMap<>();

    /**
     * Nothing records the name, so asking twice for one name gives two channels here; Forge
     * refuses a channel name already in use.
     */
    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper(name);
    }

    /** The mod is its instance or its id. */
    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(modId(mod), handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(modId(mod));
    }

    private static String modId(Object mod) {
        if (mod instanceof String) {
            return (String) mod;
        }
        for (ModContainer container : Loader.instance().getIndexedModList().values()) {
            if (container.getMod() == mod) {
                return container.getModId();
            }
        }
        throw new IllegalArgumentException("Not a loaded mod: " + mod);
    }

    /** A point and a radius in a dimension, for messages to the players near it. */
    public static class TargetPoint {
        public final double x;
        public final double y;
        public final double z;
        public final double range;
        public final int dimension;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
            this.dimension = dimension;
        }
    }
}
