package pellaren.openmodularturrets.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.core.card.MemoryCardData;

/**
 * Items used on blocks; metadata 0, the only one, is the memory card. A card keeps what it holds
 * as the stack's tag, in the layout of {@link MemoryCardNbt}.
 */
public class UsableMetaItem extends MetaItem {
    public UsableMetaItem() {
        super("usable", "memory_card");
    }

    /** What the card holds; null for a blank card or one it cannot read. */
    @Nullable
    public MemoryCardData getCardData(ItemStack stack) {
        return stack.hasTagCompound() ? MemoryCardNbt.read(stack.getTagCompound()) : null;
    }

    public void setCardData(ItemStack stack, MemoryCardData data) {
        stack.setTagCompound(MemoryCardNbt.write(data));
    }

    /**
     * Sneaking copies the block onto the card, a plain use pastes the card onto the block. This runs
     * before the block's own right-click, so a base's GUI stays shut; the server does the work and
     * the client only claims the click.
     */
    @Override
    public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                           float hitX, float hitY, float hitZ, EnumHand hand) {
        TileEntity tile = world.getTileEntity(pos);
        if (!MemoryCardInteraction.isTarget(tile)) {
            return EnumActionResult.PASS;
        }
        if (player instanceof EntityPlayerMP) {
            MemoryCardInteraction.use((EntityPlayerMP) player, this, player.getHeldItem(hand), tile, player.isSneaking());
        }
        return EnumActionResult.SUCCESS;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void addInformation(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        MemoryCardTooltip.append(getCardData(stack), tooltip);
    }
}
