/* Stand-in for Minecraft 1.12.2 and Forge: draws an item as a model of its own. */
package net.minecraft.client.renderer.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityItemStackRenderer {
    public void renderByItem(ItemStack stack) {
        renderByItem(stack, 1.0F);
    }

    public void renderByItem(ItemStack stack, float partialTicks) {
    }
}
