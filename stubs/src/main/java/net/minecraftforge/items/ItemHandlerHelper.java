/* Stand-in for Forge 1.12.2: item handler helpers. */
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public class ItemHandlerHelper {
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        // Forge also requires the stacks' capabilities to be compatible.
        return !a.isEmpty() && a.isItemEqual(b) && ItemStack.areItemStackTagsEqual(a, b);
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        if (size == 0) {
            return ItemStack.EMPTY;
        }
        ItemStack copy = stack.copy();
        copy.setCount(size);
        return copy;
    }
}
