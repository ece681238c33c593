/*
 * Places inventory expander plates and turns a single plate into a doubled one when the player
 * clicks its outer face or the machine face it sits on. mergeTarget looks for such a plate at the
 * clicked position or the adjacent one; if one is found, the state is switched to DOUBLE in place,
 * with sound, advancement trigger and item use as in normal placement. If no plate can merge, or
 * the stack is empty, normal block placement runs.
 */
package pellaren.openmodularturrets.block.expander;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemBlockInventoryExpander extends ItemBlock {
    public ItemBlockInventoryExpander(Block block) {
        super(block);
        setRegistryName(block.getRegistryName());
    }

    @Nonnull
    @Override
    @ParametersAreNonnullByDefault
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // Null when neither the clicked block nor its neighbour on the clicked side is a single
        // plate of this block facing the right way.
        BlockPos target = mergeTarget(world, pos, facing);
        if (stack.func_190926_b() || target == null) {
            return super.func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
        }
        // The player must be allowed to edit the plate's position with this stack.
        if (!player.func_175151_a(target, facing, stack)) {
            return EnumActionResult.FAIL;
        }
        IBlockState merged = world.func_180495_p(target).func_177226_a(BlockInventoryExpander.DOUBLE, true);
        // The thicker doubled box is moved to world coordinates, so a merge that would enclose an
        // entity is refused.
        AxisAlignedBB box = merged.func_185900_c(world, target).func_186670_a(target);
        // Flag 11 combines the neighbour-update, client-sync and forced re-render bits.
        if (world.func_72855_b(box) && world.func_180501_a(target, merged, 11)) {
            SoundType sound = field_150939_a.getSoundType(merged, world, target, player);
            world.func_184133_a(player, target, sound.func_185841_e(), SoundCategory.BLOCKS,
                (sound.func_185843_a() + 1.0F) / 2.0F, sound.func_185847_b() * 0.8F);
            if (player instanceof EntityPlayerMP) {
                // The placed-block advancement trigger only fires for server-side players.
                CriteriaTriggers.field_193137_x.func_193173_a((EntityPlayerMP) player, target, stack);
            }
            // One item is used only when the state change succeeds.
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }

    @Override
    @SideOnly(Side.CLIENT)
    @ParametersAreNonnullByDefault
    public boolean func_179222_a(World world, BlockPos pos, EnumFacing side, EntityPlayer player, ItemStack stack) {
        // Lets the client accept the click when a merge is possible, even where normal placement
        // would be refused.
        return mergeTarget(world, pos, side) != null || super.func_179222_a(world, pos, side, player, stack);
    }

    // A single plate on the clicked block, or on the block next to the clicked side, that can take a second plate.
    @Nullable
    private BlockPos mergeTarget(World world, BlockPos pos, EnumFacing side) {
        // Checked first when the plate's outer face itself is clicked; the neighbour covers a
        // click on the machine face that already holds a plate.
        if (canMerge(world.func_180495_p(pos), side)) {
            return pos;
        }
        BlockPos next = pos.func_177972_a(side);
        return canMerge(world.func_180495_p(next), side) ? next : null;
    }

    /**
     * Needs the same block (so the same tier), a single plate, and a clicked side equal to the
     * opposite of the plate's facing, which is its outward side.
     */
    private boolean canMerge(IBlockState state, EnumFacing side) {
        return state.func_177230_c() == field_150939_a
                && !state.func_177229_b(BlockInventoryExpander.DOUBLE)
                && side == state.func_177229_b(BlockInventoryExpander.FACING).func_176734_d();
    }
}
