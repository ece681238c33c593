/* Stand-in for Forge 1.12.2: a container slot over an item handler slot. */
package net.minecraftforge.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final IInventory EMPTY = new IInventory() {
        @Override public int getSizeInventory() { return 0; }
        @Override public ItemStack getStackInSlot(int index) { return ItemStack.EMPTY; }
        @Override public ItemStack decrStackSize(int index, int count) { return ItemStack.EMPTY; }
        @Override public void setInventorySlotContents(int index, ItemStack stack) { }
    };

    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(EMPTY, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return !stack.isEmpty() && itemHandler.insertItem(index, stack, true).getCount() < stack.getCount();
    }

    @Override public ItemStack getStack() { return itemHandler.getStackInSlot(index); }

    @Override
    public void putStack(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        onSlotChanged();
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        ItemStack maxAdd = stack.copy();
        int maxInput = stack.getMaxStackSize();
        maxAdd.setCount(maxInput);
        ItemStack current = itemHandler.getStackInSlot(index);
        // Throws ClassCastException for a handler that isn't modifiable; Forge then simulates
        // inserting into the filled slot and adds its current count.
        IItemHandlerModifiable handler = (IItemHandlerModifiable) itemHandler;
        handler.setStackInSlot(index, ItemStack.EMPTY);
        ItemStack remainder = itemHandler.insertItem(index, maxAdd, true);
        handler.setStackInSlot(index, current);
        return maxInput - remainder.getCount();
    }

    @Override
    public boolean canTakeStack(EntityPlayer player) { return !itemHandler.extractItem(index, 1, true).isEmpty(); }

    @Override
    public ItemStack decrStackSize(int amount) { return itemHandler.extractItem(index, amount, false); }
}
