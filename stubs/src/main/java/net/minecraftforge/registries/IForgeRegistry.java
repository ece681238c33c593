/* Stand-in for Forge 1.12.2: a registry of named entries. */
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> extends Iterable<V> {
    void register(V value);

    @SuppressWarnings("unchecked")
    default void registerAll(V... values) {
        for (V value : values) {
            register(value);
        }
    }

    boolean containsKey(ResourceLocation key);

    /** The entry, or the registry's default (air for blocks and items) when none has the name. */
    V getValue(ResourceLocation key);

    Set<ResourceLocation> getKeys();
}
