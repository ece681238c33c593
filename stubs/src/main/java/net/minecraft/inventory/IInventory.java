/* Stand-in for Minecraft 1.12.2: a plain inventory of slots. */
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int getSizeInventory();

    ItemStack getStackInSlot(int index);

    ItemStack decrStackSize(int index, int count);

    void setInventorySlotContents(int index, ItemStack stack);

    /**
     * Defaults here, while vanilla declares both abstract.
     */
    default int getInventoryStackLimit() { return 64; }
    default void markDirty() { }
}
