/* Stand-in for Minecraft 1.12.2: the "placed a block" advancement trigger; the stand-in has no advancements. */
package net.minecraft.advancements.critereon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class PlacedBlockTrigger {
    public void trigger(EntityPlayerMP player, BlockPos pos, ItemStack stack) {
    }

    public void func_193173_a(EntityPlayerMP player, BlockPos pos, ItemStack stack) {
        trigger(player, pos, stack);
    }
}
