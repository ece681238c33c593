package pellaren.openmodularturrets.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.energy.CapabilityEnergy;

import pellaren.openmodularturrets.tileentity.misc.LeverTileEntity;

/**
 * The crank of a tier 1 turret base: each right click turns it once and gives the base it is linked to a charge.
 */
public class BlockLever extends Block {
    /** The energy one turn gives; the base takes what its intake allows. */
    private static final int CHARGE_PER_TURN = 50;

    public BlockLever() {
        super(Material.WOOD);
        setHardness(1.5F);
        setSoundType(SoundType.WOOD);
        setTranslationKey("lever");
        setRegistryName("openmodularturrets", "lever");
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new LeverTileEntity();
    }

    @Override
    public boolean isOpaqueCube(IBlockState state) {
        return false;
    }

    @Override
    public boolean isFullCube(IBlockState state) {
        return false;
    }

    /** A turn starts only when the last has ended and a base is linked. */
    @Override
    public boolean onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                    EnumFacing facing, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.getTileEntity(pos);
        if (!world.isRemote && tile instanceof LeverTileEntity) {
            LeverTileEntity lever = (LeverTileEntity) tile;
            if (!lever.isTurning && lever.getLinkedBlock() != null) {
                lever.isTurning = true;
                lever.getLinkedBlock().getCapability(CapabilityEnergy.ENERGY, null).receiveEnergy(CHARGE_PER_TURN, false);
            }
        }
        return true;
    }
}
