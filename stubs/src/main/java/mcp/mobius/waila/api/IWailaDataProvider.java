/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: what a mod adds to the tooltip of the block a player looks
   at. */
package mcp.mobius.waila.api;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IWailaDataProvider {
    /** The item shown; empty leaves Waila's own choice. */
    default ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config) {
        return ItemStack.EMPTY;
    }

    default List<String> getWailaBody(ItemStack itemStack, List<String> tooltip, IWailaDataAccessor accessor,
                                      IWailaConfigHandler config) {
        return tooltip;
    }

    /** Server: data for the client's tooltip, which reads it through the accessor's getNBTData. */
    default NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world,
                                      BlockPos pos) {
        return tag;
    }
}
