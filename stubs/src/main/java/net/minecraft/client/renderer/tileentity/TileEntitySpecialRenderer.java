/* Stand-in for Minecraft 1.12.2: draws a tile entity each frame. */
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> {
    public void render(T te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
    }
}
