package pellaren.openmodularturrets.platform;

import net.minecraft.class_1799;

/**
 * Cross-loader access to furnace fuel queries.
 */
public interface Fuel {

    /**
     * @return ticks the stack is worth in a furnace, or 0 if it isn't fuel. Never negative.
     */
    int burnTime(class_1799 stack);

    /**
     * The item that remains after one unit of this fuel is consumed, or the empty stack if no remainder is
     * defined.
     */
    class_1799 remainder(class_1799 stack);
}
