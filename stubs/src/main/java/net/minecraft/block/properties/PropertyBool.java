/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

public class PropertyBool extends PropertyHelper<Boolean> {
    protected PropertyBool(String name) {
        super(name, Boolean.class);
    }

    public static PropertyBool create(String name) { return new PropertyBool(name); }
    public static PropertyBool func_177716_a(String name) { return create(name); }

    /**
     * A list here; Minecraft returns an immutable set.
     */
    @Override public Collection<Boolean> getAllowedValues() { return Arrays.asList(true, false); }
}
