/* Stand-in for Minecraft 1.12.2: a player's 36 main slots (the first nine the hotbar) and off hand. */
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> mainInventory = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.withSize(1, ItemStack.EMPTY);
    public int currentItem;
    private ItemStack itemStack = ItemStack.EMPTY;

    public ItemStack getCurrentItem() { return mainInventory.get(currentItem); }
    /** The stack held on the cursor while a container is open. */
    public ItemStack getItemStack() { return itemStack; }
    public void setItemStack(ItemStack stack) { itemStack = stack; }
    @Override public int getSizeInventory() { return mainInventory.size(); }
    @Override public ItemStack getStackInSlot(int index) { return index < mainInventory.size() ? mainInventory.get(index) : ItemStack.EMPTY; }
    @Override public void setInventorySlotContents(int index, ItemStack stack) { mainInventory.set(index, stack); }

    @Override
    public ItemStack decrStackSize(int index, int count) {
        ItemStack stack = getStackInSlot(index);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.splitStack(count);
    }
}
