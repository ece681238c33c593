/* Stand-in for Minecraft 1.12.2: a player's 36 main slots (the first nine the hotbar), armour and off hand. */
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> mainInventory = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armorInventory = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.withSize(1, ItemStack.EMPTY);
    public final EntityPlayer player;
    public int currentItem;
    private ItemStack itemStack = ItemStack.EMPTY;

    public InventoryPlayer(EntityPlayer player) {
        this.player = player;
    }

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

    /** Fills matching stacks first, then empty slots; what fits is taken from the stack. */
    public boolean addItemStackToInventory(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < mainInventory.size() && !stack.isEmpty(); i++) {
                ItemStack slot = mainInventory.get(i);
                if (pass == 0 && !slot.isEmpty() && ItemStack.areItemsEqual(slot, stack)
                        && ItemStack.areItemStackTagsEqual(slot, stack)) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    mainInventory.set(i, stack.copy());
                    stack.setCount(0);
                }
            }
        }
        return stack.isEmpty();
    }
}
