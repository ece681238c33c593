package pellaren.openmodularturrets.tileentity.misc;

import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

/**
 * Reading of legacy generator saves. The item list is taken from {@code "Slots"}, else
 * {@code "Items"}, else the {@code "Items"} list inside an {@code "Inventory"} compound.
 */
final class PowerGeneratorNbt {

    private PowerGeneratorNbt() {}

    /**
     * The saved items keyed by the slot they sat in. Slots at or beyond {@code slots} are
     * dropped.
     */
    static SortedMap<Integer, NBTTagCompound> readSlots(final NBTTagCompound tag, final int slots) {
        final NBTTagList list;
        // 9 is the list type id; the first key present wins.
        if (tag.hasKey("Slots", 9)) {
            list = tag.getTagList("Slots", Constants.NBT.TAG_COMPOUND);
        } else if (tag.hasKey("Items", 9)) {
            list = tag.getTagList("Items", Constants.NBT.TAG_COMPOUND);
        } else {
            // With neither key present, this yields an empty list, so the result is an empty map.
            list = tag.getCompoundTag("Inventory").getTagList("Items", Constants.NBT.TAG_COMPOUND);
        }
        final SortedMap<Integer, NBTTagCompound> items = new TreeMap<>();
        for (final NBTBase entry : list) {
            final NBTTagCompound item = (NBTTagCompound) entry;
            // Read unsigned, giving 0 to 255 with no negative keys; a byte of -1 becomes 255 and
            // is dropped.
            final int slot = item.getByte("Slot") & 0xFF;
            if (slot < slots) {
                // If two entries name the same slot, the later one replaces the earlier.
                items.put(slot, item);
            }
        }
        return items;
    }
}
