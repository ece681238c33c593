/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyEnum<T extends Enum<T>> extends PropertyHelper<T> {
    private final List<T> values = new ArrayList<>();

    protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowed) {
        super(name, valueClass);
        values.addAll(allowed);
    }

    /**
     * Mutable list; Minecraft returns an immutable set.
     */
    @Override public Collection<T> getAllowedValues() { return values; }
}
