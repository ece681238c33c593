/*
 * Answers fuel queries from Fabric's FuelRegistry and from the item's recipe remainder, treating
 * an empty stack as worth 0 ticks with an empty remainder.
 */
package pellaren.openmodularturrets.platform.fabric;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1799;

import pellaren.openmodularturrets.platform.Fuel;

public final class FabricFuel implements Fuel {
    @Override
    public int burnTime(class_1799 stack) {
        if (stack.method_7960()) {
            return 0;
        }
        Integer ticks = FuelRegistry.INSTANCE.get(stack.method_7909());
        // An unregistered item gives null, which maps to 0, and a negative entry is clamped to 0,
        // so the never-negative rule of Fuel holds.
        return ticks == null ? 0 : Math.max(0, ticks);
    }

    @Override
    public class_1799 remainder(class_1799 stack) {
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7909().getRecipeRemainder(stack);
    }
}
