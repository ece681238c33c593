/* Stand-in for Minecraft 1.12.2: read access to blocks and tile entities. */
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    @Nullable
    TileEntity getTileEntity(BlockPos pos);

    IBlockState getBlockState(BlockPos pos);

    boolean isAirBlock(BlockPos pos);
}
