/* Stand-in for Minecraft 1.12.2: the shared part of block state properties. */
package net.minecraft.block.properties;

import java.util.Optional;

public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final Class<T> valueClass;
    private final String name;

    protected PropertyHelper(String name, Class<T> valueClass) {
        this.valueClass = valueClass;
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public Class<T> getValueClass() { return valueClass; }

    @Override
    public Optional<T> parseValue(String value) {
        return getAllowedValues().stream().filter(v -> getName(v).equals(value)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
