/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.items.ItemStackHandler;

/**
 * An item handler whose slots may hold more than an item's stack size: each slot's limit comes
 * from {@link #getSlotLimit(int, ItemStack)} alone. Extracting still yields at most one item
 * stack's worth at a time.
 */
public class LargeStackItemHandler extends ItemStackHandler {

    public LargeStackItemHandler(int size) {
        super(size);
    }

    /** How many of {@code stack} the slot holds; by default one stack's worth, 64 for an empty one. */
    public int getSlotLimit(int slot, ItemStack stack) {
        return stack.isEmpty() ? 64 : stack.getMaxStackSize();
    }

    /** The limit for what the slot holds now. */
    @Override
    public int getSlotLimit(int slot) {
        return getSlotLimit(slot, getStackInSlot(slot));
    }

    @Override
    protected int getStackLimit(int slot, ItemStack stack) {
        return getSlotLimit(slot, stack);
    }

    /** A stack saves its count as a byte, which counts above 127 overflow; so it is saved again as an int. */
    @Override
    public NBTTagCompound serializeNBT() {
        NBTTagCompound nbt = super.serializeNBT();
        NBTTagList items = nbt.getTagList("Items", Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < items.tagCount(); i++) {
            NBTTagCompound item = items.getCompoundTagAt(i);
            item.setInteger("Count", getStackInSlot(item.getInteger("Slot")).getCount());
        }
        return nbt;
    }

    @Override
    public void deserializeNBT(NBTTagCompound nbt) {
        super.deserializeNBT(nbt);
        NBTTagList items = nbt.getTagList("Items", Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < items.tagCount(); i++) {
            NBTTagCompound item = items.getCompoundTagAt(i);
            int slot = item.getInteger("Slot");
            if (slot >= 0 && slot < getSlots()) {
                stacks.get(slot).setCount(item.getInteger("Count"));
            }
        }
    }
}
