package pellaren.openmodularturrets.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.core.base.TurretPlacement;

/**
 * The item of a turret block. A player places it beside a base only with the right to change that base, on top of
 * the block's own placement rules; the placement label reports the same check.
 */
public class ItemBlockTurret extends ItemBlock {
    public ItemBlockTurret(Block block) {
        super(block);
    }

    @Override
    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                float hitX, float hitY, float hitZ, IBlockState newState) {
        TurretPlacement.Result result = ((BlockTurret) block).attachResult(world, pos, player);
        return result != null && result.allowed()
                && super.placeBlockAt(stack, player, world, pos, side, hitX, hitY, hitZ, newState);
    }
}
