/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util.inventory;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

/**
 * Inventories in the world.
 */
public final class InvUtil {

    private InvUtil() {
    }

    /**
     * Drops every stack of the handler at the block, split into stacks of the item's size so that
     * a slot holding more than that drops it all. The handler keeps its stacks: this is for a
     * block that is going away.
     */
    public static void dropItems(World world, BlockPos pos, IItemHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            for (int left = stack.getCount(); left > 0; left -= stack.getMaxStackSize()) {
                ItemStack drop = stack.copy();
                drop.setCount(Math.min(left, stack.getMaxStackSize()));
                Block.spawnAsEntity(world, pos, drop);
            }
        }
    }
}
