/* Stand-in for Minecraft 1.12.2: the shared part of block state properties. */
package net.minecraft.block.properties;

public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final Class<T> valueClass;
    private final String name;

    /**
     * Unlike vanilla, names go unchecked against its lowercase pattern.
     */
    protected PropertyHelper(String name, Class<T> valueClass) {
        this.valueClass = valueClass;
        this.name = name;
    }

    @Override public Class<T> getValueClass() { return valueClass; }

    @Override
    public String toString() {
        return name;
    }
}
