/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.openmodularturrets.core.security.PlayerIdentity;

/**
 * A block with a tile entity. The game's hooks lead to the {@code _OM} methods, which a subclass
 * overrides; each defaults to what the game's own hook does.
 */
public abstract class BlockAbstractTileEntity extends Block {

    public BlockAbstractTileEntity(Material material) {
        super(material);
    }

    public abstract TileEntity createTileEntity_OM(World world, IBlockState state);

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return createTileEntity_OM(world, state);
    }

    public AxisAlignedBB getBoundingBox_OM(IBlockState state, IBlockAccess source, BlockPos pos) {
        return super.getBoundingBox(state, source, pos);
    }

    @Override
    public AxisAlignedBB getBoundingBox(IBlockState state, IBlockAccess source, BlockPos pos) {
        return getBoundingBox_OM(state, source, pos);
    }

    /** Runs from Block's constructor, before a subclass's own fields are set. */
    public BlockStateContainer createBlockState_OM() {
        return super.createBlockState();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return createBlockState_OM();
    }

    public boolean isOpaqueCube_OM(IBlockState state) {
        return super.isOpaqueCube(state);
    }

    @Override
    public boolean isOpaqueCube(IBlockState state) {
        return isOpaqueCube_OM(state);
    }

    public boolean isFullBlock_OM(IBlockState state) {
        return super.isFullBlock(state);
    }

    @Override
    public boolean isFullBlock(IBlockState state) {
        return isFullBlock_OM(state);
    }

    public boolean causesSuffocation_OM(IBlockState state) {
        return super.causesSuffocation(state);
    }

    @Override
    public boolean causesSuffocation(IBlockState state) {
        return causesSuffocation_OM(state);
    }

    public boolean canPlaceBlockAt_OM(World world, BlockPos pos) {
        return super.canPlaceBlockAt(world, pos);
    }

    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        return canPlaceBlockAt_OM(world, pos);
    }

    /** A player who places an owned block becomes its owner. */
    public void onBlockPlacedBy_OM(World world, BlockPos pos, IBlockState state, EntityLivingBase placer,
                                   ItemStack stack) {
        TileEntity tile = world.getTileEntity(pos);
        if (tile instanceof TileEntityOwnedBlock && placer instanceof EntityPlayer) {
            ((TileEntityOwnedBlock) tile).setOwner(new PlayerIdentity(placer.getUniqueID(), placer.getName()));
        }
    }

    @Override
    public void onBlockPlacedBy(World world, BlockPos pos, IBlockState state, EntityLivingBase placer,
                                ItemStack stack) {
        onBlockPlacedBy_OM(world, pos, state, placer, stack);
    }

    public void onNeighborChange_OM(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
    }

    /** Forge's hook: a neighbour's tile entity changed. */
    @Override
    public void onNeighborChange(IBlockAccess world, BlockPos pos, BlockPos neighbor) {
        onNeighborChange_OM(world, pos, neighbor);
    }

    /** The game's hook: a neighbouring block changed, as when it was placed or broken. */
    @Override
    public void neighborChanged(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {
        onNeighborChange_OM(world, pos, fromPos);
    }
}
