/*
 * Draws a turret model on the block face it is attached to, picking the active or plain texture
 * from the turret's state. TurretMath.frame turns the face into three axis vectors. frameMatrix
 * packs these into a 4x4 matrix that is multiplied onto the current transform, so the model is
 * posed upright and then rotated onto its face. Pitch, yaw and spin are read from the turret for
 * the current partialTicks.
 */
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
 * Renders the turret model on its face.
 *
 * <p>The face frame is applied as a single world transform.
 */
@SideOnly(Side.CLIENT)
public class TurretRenderer extends TileEntitySpecialRenderer<TurretTileEntity> {

    /**
     * A single 16-float buffer is overwritten by frameMatrix on each call, so its contents are
     * valid only until the next render.
     */
    private final FloatBuffer matrix = BufferUtils.createFloatBuffer(16);

    @Override
    public void render(TurretTileEntity turret, double x, double y, double z,
                       float partialTicks, int destroyStage, float alpha) {
        TurretType type = turret.getCoreType();
        Face face = turret.getFace();
        // Nothing is drawn for a turret that lacks a type or face, or that is concealed.
        if (type == null || face == null || turret.isConcealed()) {
            return;
        }

        TurretModels.Entry entry = TurretModels.get(type);
        if (entry == null) {
            return;
        }

        Minecraft.getMinecraft().renderEngine.bindTexture(
                turret.isActive() ? entry.activeTexture : entry.texture);
        GlStateManager.pushMatrix();
        // Moves to the block's centre so the face rotation pivots about it.
        GlStateManager.translate(x + 0.5, y + 0.5, z + 0.5);
        GlStateManager.multMatrix(frameMatrix(TurretMath.frame(face)));
        // This comes after the frame matrix, so it moves one block along the face's up axis rather
        // than world Y.
        GlStateManager.translate(0.0F, 1.0F, 0.0F);
        // Mirror Y and Z into the model's coordinate space.
        GlStateManager.scale(1.0F, -1.0F, -1.0F);
        // The turret reports angles in degrees and the model takes radians, negated to suit the
        // mirrored axes.
        entry.model.setRotationForTarget(
                (float) -Math.toRadians(turret.getRenderPitch(partialTicks)),
                (float) -Math.toRadians(turret.getRenderYaw(partialTicks)));
        entry.model.setActivity(turret.isActive(), turret.getRenderSpin(partialTicks));
        entry.model.renderAll();
        GlStateManager.popMatrix();
    }

    private FloatBuffer frameMatrix(TurretMath.Frame frame) {
        // clear resets the position to 0 so the 16 puts below fill the buffer from the start.
        matrix.clear();
        // OpenGL reads the buffer column by column, so right, up and forward become the first
        // three columns. Model X maps onto right, Y onto up and Z onto forward, with no
        // translation.
        put(frame.right());
        matrix.put(0.0F);
        put(frame.up());
        matrix.put(0.0F);
        put(frame.forward());
        matrix.put(0.0F);
        // The last column is the homogeneous (0, 0, 0, 1), leaving positions unshifted.
        matrix.put(0.0F).put(0.0F).put(0.0F).put(1.0F);
        // flip sets the limit to 16 and the position to 0; without it multMatrix would find no
        // remaining floats.
        matrix.flip();
        return matrix;
    }

    private void put(Vector3 axis) {
        matrix.put((float) axis.x()).put((float) axis.y()).put((float) axis.z());
    }
}
