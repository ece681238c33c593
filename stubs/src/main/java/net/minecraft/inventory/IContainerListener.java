/* Stand-in for Minecraft 1.12.2: what is told of changes in a container: the server player, who passes them to
   its client. */
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public interface IContainerListener {
    void sendAllContents(Container container, NonNullList<ItemStack> items);

    void sendSlotContents(Container container, int slot, ItemStack stack);

    void sendWindowProperty(Container container, int id, int value);
}
