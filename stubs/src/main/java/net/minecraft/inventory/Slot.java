/* Stand-in for Minecraft 1.12.2: one slot of a container, over an inventory. */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory inventory;
    public int slotNumber;
    public int xPos;
    public int yPos;

    public Slot(IInventory inventory, int index, int xPosition, int yPosition) {
        this.inventory = inventory;
        this.slotIndex = index;
        this.xPos = xPosition;
        this.yPos = yPosition;
    }

    public int getSlotIndex() { return slotIndex; }
    public ItemStack getStack() { return inventory.getStackInSlot(slotIndex); }
    public boolean getHasStack() { return !getStack().isEmpty(); }

    public void putStack(ItemStack stack) {
        inventory.setInventorySlotContents(slotIndex, stack);
        onSlotChanged();
    }

    public void onSlotChanged() { inventory.markDirty(); }
    public boolean isItemValid(ItemStack stack) { return true; }
    public int getSlotStackLimit() { return inventory.getInventoryStackLimit(); }
    /**
     * Vanilla returns just getSlotStackLimit(); the extra cap at the stack's max size makes a
     * bucket give 16 here.
     */
    public int getItemStackLimit(ItemStack stack) { return Math.min(getSlotStackLimit(), stack.getMaxStackSize()); }
    public ItemStack decrStackSize(int amount) { return inventory.decrStackSize(slotIndex, amount); }
    public boolean canTakeStack(EntityPlayer player) { return true; }
    public ItemStack onTake(EntityPlayer player, ItemStack stack) {
        onSlotChanged();
        return stack;
    }
    public boolean isEnabled() { return true; }
}
