/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyInteger extends PropertyHelper<Integer> {
    private final List<Integer> values = new ArrayList<>();

    protected PropertyInteger(String name, int min, int max) {
        super(name, Integer.class);
        // Vanilla throws unless 0 <= min < max; here max below min just gives no values.
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
    }

    public static PropertyInteger create(String name, int min, int max) { return new PropertyInteger(name, min, max); }

    @Override public Collection<Integer> getAllowedValues() { return values; }
}
