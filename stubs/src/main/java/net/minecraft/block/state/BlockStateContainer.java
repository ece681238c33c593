/* Stand-in for Minecraft 1.12.2: every state of a block, one per combination of property values. */
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
    private final List<IBlockState> states = new ArrayList<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> byValues = new LinkedHashMap<>();
        List<Map<IProperty<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        // Each property multiplies the combinations, and the later one varies fastest: two
        // PropertyBool give {t,t}, {t,f}, {f,t}, {f,f}. Vanilla sorts properties by name first, so
        // the order of getValidStates can differ. Either way the base state is the first allowed
        // value of each property.
        for (IProperty<?> property : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getAllowedValues()) {
                    Map<IProperty<?>, Comparable<?>> extended = new LinkedHashMap<>(partial);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combinations = next;
        }
        for (Map<IProperty<?>, Comparable<?>> values : combinations) {
            StateImplementation state = new StateImplementation(block, Collections.unmodifiableMap(values), byValues);
            byValues.put(values, state);
            states.add(state);
        }
    }

    public IBlockState getBaseState() { return states.get(0); }
    public IBlockState func_177621_b() { return getBaseState(); }
    public List<IBlockState> getValidStates() { return Collections.unmodifiableList(states); }

    static final class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;
        private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> siblings;

        StateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values,
                            Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> siblings) {
            this.block = block;
            this.values = values;
            this.siblings = siblings;
        }

        @Override public Block getBlock() { return block; }

        @Override
        public <T extends Comparable<T>> T getValue(IProperty<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            }
            return property.getValueClass().cast(value);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState withProperty(IProperty<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            }
            if (!property.getAllowedValues().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
            }
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return siblings.get(changed);
        }

        @Override
        public String toString() {
            return block.getRegistryName() + values.toString();
        }
    }
}
