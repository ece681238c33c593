/*
 * Draws a turret item as its model in one fixed pose: aim zeroed, activity off and the plain
 * texture, under a constant transform. As a result, every stack of a given type renders
 * identically.
 */
package pellaren.openmodularturrets.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * Item rendering of a turret: draws the turret model at rest with its
 * inactive texture.
 */
@SideOnly(Side.CLIENT)
public class TurretItemRenderer extends TileEntityItemStackRenderer {

    /**
     * Chooses which TurretModels entry to draw; each renderer instance serves a single type.
     */
    private final TurretType type;

    /**
     * @param type the turret type this renderer draws
     */
    public TurretItemRenderer(TurretType type) {
        this.type = type;
    }

    @Override
    public void renderByItem(ItemStack stack, float partialTicks) {
        TurretModels.Entry entry = TurretModels.get(type);
        // A type with no registered model draws nothing.
        if (entry == null) {
            return;
        }

        Minecraft.getMinecraft().renderEngine.bindTexture(entry.texture);
        // The transforms sit between push and pop so they do not carry into later item rendering.
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.5F, 1.5F, 0.5F);
        // Shrinks the model to 0.7 and flips Y and Z into the model's coordinate space, as the
        // block renderer also does.
        GlStateManager.scale(0.7F, -0.7F, -0.7F);
        GlStateManager.translate(0.0F, 0.4F, 0.5F);
        GlStateManager.rotate(45.0F, 2.5F, -4.5F, -1.0F);
        entry.model.setRotationForTarget(0.0F, 0.0F);
        entry.model.setActivity(false, 0.0F);
        entry.model.renderAll();
        GlStateManager.popMatrix();
    }
}
