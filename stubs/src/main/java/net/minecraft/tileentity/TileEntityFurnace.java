/* Stand-in for Minecraft 1.12.2's furnace: the burn time of the vanilla fuels the stand-in has, in ticks. */
package net.minecraft.tileentity;

import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class TileEntityFurnace extends TileEntity {
    /** Ticks one item of the stack burns for; 0 for what is no fuel. */
    public static int getItemBurnTime(ItemStack stack) {
        Item item = stack.getItem();
        if (stack.isEmpty()) {
            return 0;
        }
        if (item instanceof ItemBlock
                && ((ItemBlock) item).getBlock().getDefaultState().getMaterial() == Material.WOOD) {
            return 300;
        }
        return item == Items.COAL ? 1600 : item == Items.STICK ? 100 : item == Items.LAVA_BUCKET ? 20000 : 0;
    }
}
