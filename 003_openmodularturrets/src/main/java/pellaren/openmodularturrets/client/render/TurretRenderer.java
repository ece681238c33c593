package pellaren.openmodularturrets.client.render;

import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

import org.lwjgl.BufferUtils;

/**
 * Draws the {@link TurretModels} part model of every placed turret, oriented to its face and
 * animated from the tile entity's render state.
 */
@SideOnly(Side.CLIENT)
public class TurretRenderer extends TileEntitySpecialRenderer<TurretTileEntity> {

    /**
     * One buffer per renderer, refilled on every call. Its 16 floats hold one 4x4 matrix.
     */
    private final FloatBuffer matrix = BufferUtils.createFloatBuffer(16);

    @Override
    public void func_192841_a(TurretTileEntity tile, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha) {
        TurretType coreType = tile.getCoreType();
        Face face = tile.getFace();
        // Concealed turrets draw no model.
        if (coreType == null || face == null || tile.isConcealed()) {
            return;
        }
        TurretModels.Entry entry = TurretModels.get(coreType);
        if (entry == null) {
            return; // No part model for this type.
        }

        Minecraft.func_71410_x().field_71446_o.func_110577_a(
                tile.isActive() ? entry.activeTexture : entry.texture);
        GlStateManager.func_179094_E();
        // Moves to the block centre so the face rotation pivots around it.
        GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
        GlStateManager.func_179110_a(frameMatrix(TurretMath.frame(face)));
        // This is applied after the frame matrix, so it moves one unit along the face's up axis.
        GlStateManager.func_179109_b(0.0F, 1.0F, 0.0F);
        // Flipping both Y and Z is a 180° turn about X (determinant +1), so face winding is
        // unchanged.
        GlStateManager.func_179152_a(1.0F, -1.0F, -1.0F);
        // Angles are negated before being handed to the model.
        entry.model.setRotationForTarget(
                (float) -Math.toRadians(tile.getRenderPitch(partialTicks)),
                (float) -Math.toRadians(tile.getRenderYaw(partialTicks)));
        entry.model.setActivity(tile.isActive(), tile.getRenderSpin(partialTicks));
        entry.model.renderAll();
        GlStateManager.func_179121_F();
    }

    /** orientation frame as a column-major matrix = the matrix rotating model space onto the face */
    private FloatBuffer frameMatrix(TurretMath.Frame frame) {
        // Each frame axis fills one column with w = 0. The last column is (0, 0, 0, 1), so the
        // matrix rotates and never translates. flip() readies the buffer for reading.
        matrix.clear();
        put(frame.right());
        matrix.put(0.0F);
        put(frame.up());
        matrix.put(0.0F);
        put(frame.forward());
        matrix.put(0.0F);
        matrix.put(0.0F).put(0.0F).put(0.0F).put(1.0F);
        matrix.flip();
        return matrix;
    }

    private void put(Vector3 axis) {
        matrix.put((float) axis.x()).put((float) axis.y()).put((float) axis.z());
    }
}
