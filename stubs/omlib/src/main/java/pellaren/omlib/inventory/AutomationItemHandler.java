/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.inventory;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * What automation (hoppers, pipes) sees of an inventory: it inserts as the inventory allows, and
 * extracts only the stacks the predicate picks.
 */
public class AutomationItemHandler implements IItemHandler {
    private final IItemHandler inner;
    private final Predicate<ItemStack> extractable;

    public AutomationItemHandler(IItemHandler inner, Predicate<ItemStack> extractable) {
        this.inner = inner;
        this.extractable = extractable;
    }

    @Override
    public int getSlots() {
        return inner.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inner.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return inner.insertItem(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (!extractable.test(inner.getStackInSlot(slot))) {
            return ItemStack.EMPTY;
        }
        return inner.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inner.getSlotLimit(slot);
    }
}
