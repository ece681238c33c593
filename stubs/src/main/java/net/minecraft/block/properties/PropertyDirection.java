/* Stand-in for Minecraft 1.12.2: a facing property, all six or a filtered set. */
package net.minecraft.block.properties;

import java.util.function.Predicate;

import net.minecraft.util.EnumFacing;

public class PropertyDirection extends PropertyEnum<EnumFacing> {
    protected PropertyDirection(String name, Predicate<EnumFacing> filter) {
        super(name, EnumFacing.class, java.util.Arrays.stream(EnumFacing.values()).filter(filter).toList());
    }

    public static PropertyDirection create(String name) { return create(name, facing -> true); }
    /**
     * Minecraft's filter is a Guava Predicate; this stub takes java.util.function's.
     */
    public static PropertyDirection create(String name, Predicate<EnumFacing> filter) { return new PropertyDirection(name, filter); }
    public static PropertyDirection func_177712_a(String name, Predicate<EnumFacing> filter) { return create(name, filter); }
}
