/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    private final List<T> values = new ArrayList<>();

    protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowed) {
        super(name, valueClass);
        values.addAll(allowed);
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> create(String name, Class<T> type,
                                                                                    Predicate<T> filter) {
        List<T> allowed = new ArrayList<>();
        for (T value : type.getEnumConstants()) {
            if (filter.test(value)) {
                allowed.add(value);
            }
        }
        return new PropertyEnum<>(name, type, allowed);
    }

    @Override public Collection<T> getAllowedValues() { return values; }
    @Override public String getName(T value) { return value.getName(); }
}
