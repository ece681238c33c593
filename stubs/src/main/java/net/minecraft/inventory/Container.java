/* Stand-in for Minecraft 1.12.2: the slots of an open GUI and vanilla's click and shift-click rules. */
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    public final NonNullList<ItemStack> inventoryItemStacks = NonNullList.create();
    public final List<Slot> inventorySlots = new ArrayList<>();
    public int windowId;
    protected final List<IContainerListener> listeners = new ArrayList<>();

    protected Slot addSlotToContainer(Slot slot) {
        slot.slotNumber = inventorySlots.size();
        inventorySlots.add(slot);
        inventoryItemStacks.add(ItemStack.EMPTY);
        return slot;
    }

    /**
     * A listener that is already present is silently ignored here, while vanilla throws
     * IllegalArgumentException.
     */
    public void addListener(IContainerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.sendAllContents(this, getInventory());
            detectAndSendChanges();
        }
    }

    public NonNullList<ItemStack> getInventory() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : inventorySlots) {
            items.add(slot.getStack());
        }
        return items;
    }

    public Slot getSlot(int index) { return inventorySlots.get(index); }

    public void detectAndSendChanges() {
        for (int i = 0; i < inventorySlots.size(); i++) {
            ItemStack now = inventorySlots.get(i).getStack();
            if (!ItemStack.areItemStacksEqual(inventoryItemStacks.get(i), now)) {
                inventoryItemStacks.set(i, now.isEmpty() ? ItemStack.EMPTY : now.copy());
                for (IContainerListener listener : listeners) {
                    listener.sendSlotContents(this, i, now.copy());
                }
            }
        }
    }

    public void updateProgressBar(int id, int data) { }

    public void putStackInSlot(int slotId, ItemStack stack) { getSlot(slotId).putStack(stack); }

    public abstract boolean canInteractWith(EntityPlayer player);

    /**
     * Always EMPTY here, while vanilla's base method returns the stack in that slot.
     */
    public ItemStack transferStackInSlot(EntityPlayer player, int index) { return ItemStack.EMPTY; }

    public void onContainerClosed(EntityPlayer player) {
        InventoryPlayer inventory = player.inventory;
        if (!inventory.getItemStack().isEmpty()) {
            player.entityDropItem(inventory.getItemStack(), 0.0F);
            inventory.setItemStack(ItemStack.EMPTY);
        }
    }

    /** Left (0) or right (1) click with PICKUP, or a shift click with QUICK_MOVE; -999 is outside the window. */
    public ItemStack slotClick(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        InventoryPlayer inventory = player.inventory;
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) {
                return ItemStack.EMPTY;
            }
            Slot slot = getSlot(slotId);
            if (!slot.canTakeStack(player)) {
                return ItemStack.EMPTY;
            }
            ItemStack result = ItemStack.EMPTY;
            for (ItemStack moved = transferStackInSlot(player, slotId); !moved.isEmpty()
                    && ItemStack.areItemsEqual(slot.getStack(), moved); moved = transferStackInSlot(player, slotId)) {
                result = moved.copy();
            }
            return result;
        }
        // Only PICKUP and QUICK_MOVE are handled, and other vanilla click types and drags do
        // nothing here; a PICKUP outside the window (-999) returns EMPTY instead of dropping the
        // held stack as vanilla does.
        if (clickType != ClickType.PICKUP || slotId < 0) {
            return ItemStack.EMPTY;
        }
        Slot slot = getSlot(slotId);
        ItemStack inSlot = slot.getStack();
        ItemStack held = inventory.getItemStack();
        if (inSlot.isEmpty()) {
            if (!held.isEmpty() && slot.isItemValid(held)) {
                int count = Math.min(dragType == 0 ? held.getCount() : 1, slot.getItemStackLimit(held));
                slot.putStack(held.splitStack(count));
            }
        } else if (slot.canTakeStack(player)) {
            if (held.isEmpty()) {
                int count = dragType == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                inventory.setItemStack(slot.decrStackSize(count));
                slot.onTake(player, inventory.getItemStack());
            } else if (slot.isItemValid(held)) {
                if (ItemStack.areItemsEqual(inSlot, held) && ItemStack.areItemStackTagsEqual(inSlot, held)) {
                    int count = Math.min(dragType == 0 ? held.getCount() : 1,
                            slot.getItemStackLimit(held) - inSlot.getCount());
                    if (count > 0) {
                        held.shrink(count);
                        inSlot.grow(count);
                        slot.putStack(inSlot);
                    }
                } else if (held.getCount() <= slot.getItemStackLimit(held)) {
                    slot.putStack(held);
                    inventory.setItemStack(inSlot);
                }
            }
        }
        slot.onSlotChanged();
        return inventory.getItemStack();
    }

    /** Vanilla's merge: onto matching stacks first, then into empty slots, within each slot's limit. */
    protected boolean mergeItemStack(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean merged = false;
        if (stack.isStackable()) {
            for (int i = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty()
                    && (reverseDirection ? i >= startIndex : i < endIndex); i += reverseDirection ? -1 : 1) {
                Slot slot = inventorySlots.get(i);
                ItemStack target = slot.getStack();
                // Metadata is always compared here, while vanilla compares it only for items with
                // subtypes.
                if (!target.isEmpty() && target.getItem() == stack.getItem() && stack.getMetadata() == target.getMetadata()
                        && ItemStack.areItemStackTagsEqual(stack, target)) {
                    int limit = slot.getItemStackLimit(stack);
                    int moved = Math.min(stack.getCount(), limit - target.getCount());
                    if (moved > 0) {
                        stack.shrink(moved);
                        target.grow(moved);
                        slot.onSlotChanged();
                        merged = true;
                    }
                }
            }
        }
        // This loop may split the stack over several empty slots, while vanilla stops after the
        // first empty slot it fills.
        for (int i = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty()
                && (reverseDirection ? i >= startIndex : i < endIndex); i += reverseDirection ? -1 : 1) {
            Slot slot = inventorySlots.get(i);
            if (slot.getStack().isEmpty() && slot.isItemValid(stack)) {
                slot.putStack(stack.splitStack(Math.min(stack.getCount(), slot.getItemStackLimit(stack))));
                merged = true;
            }
        }
        return merged;
    }
}
