/* Stand-in for Minecraft 1.12.2 and Forge: the item that places a block. */
package net.minecraft.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block block;
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.block = block;
        this.field_150939_a = block;
        // Every new ItemBlock takes over the block-to-item mapping here, while vanilla fills that
        // table only when the item block is registered.
        registerItemBlock(block, this);
    }

    public Block getBlock() { return block; }
    public Block func_179223_d() { return getBlock(); }

    @Override
    public String getTranslationKey(ItemStack stack) { return block.getTranslationKey(); }

    @Override
    public String getTranslationKey() { return block.getTranslationKey(); }

    @Override
    public EnumActionResult onItemUse(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
                                      float hitX, float hitY, float hitZ) {
        return func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
    }

    /** Vanilla placement: into the clicked block if replaceable, else beside it on the clicked face. */
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos)) {
            pos = pos.offset(facing);
        }
        ItemStack stack = player.getHeldItem(hand);
        if (stack.isEmpty() || !player.canPlayerEdit(pos, facing, stack) || !world.mayPlace(block, pos, facing, player)) {
            return EnumActionResult.FAIL;
        }
        int meta = getMetadata(stack.getMetadata());
        IBlockState state = block.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, player, hand);
        if (placeBlockAt(stack, player, world, pos, facing, hitX, hitY, hitZ, state)) {
            state = world.getBlockState(pos);
            SoundType sound = state.getBlock().getSoundType(state, world, pos, player);
            world.playSound(player, pos, sound.getPlaceSound(), SoundCategory.BLOCKS,
                    (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
            stack.shrink(1);
        }
        return EnumActionResult.SUCCESS;
    }

    /** Forge: sets the block and runs its placed-by hook. */
    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                float hitX, float hitY, float hitZ, IBlockState newState) {
        if (!world.setBlockState(pos, newState, 11)) {
            return false;
        }
        IBlockState state = world.getBlockState(pos);
        // Vanilla also copies the stack's BlockEntityTag into the placed tile entity
        // (setTileEntityNBT) before onBlockPlacedBy, which is not done here.
        if (state.getBlock() == block) {
            block.onBlockPlacedBy(world, pos, state, player, stack);
            if (player instanceof EntityPlayerMP) {
                CriteriaTriggers.PLACED_BLOCK.trigger((EntityPlayerMP) player, pos, stack);
            }
        }
        return true;
    }

    public boolean canPlaceBlockOnSide(World world, BlockPos pos, EnumFacing side, EntityPlayer player, ItemStack stack) {
        return func_179222_a(world, pos, side, player, stack);
    }

    public boolean func_179222_a(World world, BlockPos pos, EnumFacing side, EntityPlayer player, ItemStack stack) {
        // Vanilla treats a clicked snow layer as placing on its top face, a case not handled here.
        if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos)) {
            pos = pos.offset(side);
        }
        return world.mayPlace(block, pos, side, null);
    }

    @Override
    public void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        block.addInformation(stack, world, tooltip, flag);
    }
}
