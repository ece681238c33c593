/* Stand-in for Minecraft 1.12.2: a block state property. */
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    Collection<T> getAllowedValues();

    Class<T> getValueClass();
}
