/* Stand-in for Minecraft 1.12.2: a block with one value for each of its properties. */
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public interface IBlockState {
    Block getBlock();

    <T extends Comparable<T>> T getValue(IProperty<T> property);

    <T extends Comparable<T>, V extends T> IBlockState withProperty(IProperty<T> property, V value);

    /**
     * Each func_ method here only forwards to its named twin; in Minecraft a method carries one of
     * the two names, never both.
     */
    default Block func_177230_c() { return getBlock(); }
    default <T extends Comparable<T>> T func_177229_b(IProperty<T> property) { return getValue(property); }
    default <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
        return withProperty(property, value);
    }

    default Material getMaterial() { return getBlock().getMaterial(this); }
    default AxisAlignedBB getBoundingBox(IBlockAccess world, BlockPos pos) { return getBlock().getBoundingBox(this, world, pos); }
    default AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) { return getBoundingBox(world, pos); }
    default AxisAlignedBB getCollisionBoundingBox(IBlockAccess world, BlockPos pos) {
        return getBlock().getCollisionBoundingBox(this, world, pos);
    }
    default float getBlockHardness(World world, BlockPos pos) { return getBlock().getBlockHardness(this, world, pos); }
    default float getPlayerRelativeBlockHardness(EntityPlayer player, World world, BlockPos pos) {
        return getBlock().getPlayerRelativeBlockHardness(this, player, world, pos);
    }
    default boolean isOpaqueCube() { return getBlock().isOpaqueCube(this); }
    default int getLightValue(IBlockAccess world, BlockPos pos) { return getBlock().getLightValue(this, world, pos); }
    default IBlockState withRotation(Rotation rotation) { return getBlock().withRotation(this, rotation); }
    default IBlockState func_185907_a(Rotation rotation) { return withRotation(rotation); }
}
