/* Stand-in for Hwyla (Waila) 1.8 for Minecraft 1.12.2: the block a player looks at, and the data the server sent
   about it. */
package mcp.mobius.waila.api;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public interface IWailaDataAccessor {
    World getWorld();

    EntityPlayer getPlayer();

    Block getBlock();

    IBlockState getBlockState();

    BlockPos getPosition();

    TileEntity getTileEntity();

    RayTraceResult getMOP();

    NBTTagCompound getNBTData();
}
