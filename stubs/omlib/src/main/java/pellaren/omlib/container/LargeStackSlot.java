/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.container;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.SlotItemHandler;

/**
 * A slot that holds as many of a stack as its item handler takes, which may be more than the
 * item's stack size (see {@link pellaren.omlib.inventory.LargeStackItemHandler}). Taking from it
 * still takes at most one item stack's worth.
 */
public class LargeStackSlot extends SlotItemHandler {

    public LargeStackSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    /**
     * Offers the handler an unbounded stack in the emptied slot and counts what it takes. The slot
     * item handler offers one item stack's worth only, which would cap the slot at 64.
     */
    @Override
    public int getItemStackLimit(ItemStack stack) {
        IItemHandlerModifiable handler = (IItemHandlerModifiable) getItemHandler();
        int index = getSlotIndex();
        ItemStack current = handler.getStackInSlot(index);
        handler.setStackInSlot(index, ItemStack.EMPTY);
        ItemStack rest = handler.insertItem(index, ItemHandlerHelper.copyStackWithSize(stack, Integer.MAX_VALUE), true);
        handler.setStackInSlot(index, current);
        return Integer.MAX_VALUE - rest.getCount();
    }
}
