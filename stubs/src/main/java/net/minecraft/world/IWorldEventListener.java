/* Stand-in for Minecraft 1.12.2: something told of changes in a world; the stand-in's client mirror is one. */
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public interface IWorldEventListener {
    void notifyBlockUpdate(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags);

    default void onEntityAdded(Entity entity) {
    }

    default void onEntityRemoved(Entity entity) {
    }
}
