/*
 * Links a lever to a tier-1 turret base beside it and plays a one-turn animation. Each tick,
 * update searches the four horizontal neighbours until a base is linked, then advances rotation
 * while isTurning is set; getLinkedBlock hands out that base.
 */
package pellaren.openmodularturrets.tileentity.misc;

import javax.annotation.Nonnull;

import net.minecraft.util.ITickable;

import pellaren.omlib.tileentity.TileEntityBase;
import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.openmodularturrets.api.tileentity.ITurretBaseAddonTileEntity;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

public class LeverTileEntity extends TileEntityBase implements ITickable, ITurretBaseAddonTileEntity {

    public float rotation = 0.0F;
    public boolean isTurning = false;

    private TurretBase base;

    public void update() {
        // The search runs only while no base is linked, so a linked base is never re-checked.
        if (this.base == null) {
            if (getWorld().getTileEntity(getPos().east()) instanceof TurretBase) {
                if (((TurretBase) getWorld().getTileEntity(getPos().east())).getTier() == 1) {
                    this.base = (TurretBase) getWorld().getTileEntity(getPos().east());
                }
            }
            // Faces are checked east, west, south, north, and each match overwrites the last, so
            // with several tier-1 bases the north one wins.
            if (getWorld().getTileEntity(getPos().west()) instanceof TurretBase) {
                if (((TurretBase) getWorld().getTileEntity(getPos().west())).getTier() == 1) {
                    this.base = (TurretBase) getWorld().getTileEntity(getPos().west());
                }
            }
            if (getWorld().getTileEntity(getPos().south()) instanceof TurretBase) {
                if (((TurretBase) getWorld().getTileEntity(getPos().south())).getTier() == 1) {
                    this.base = (TurretBase) getWorld().getTileEntity(getPos().south());
                }
            }
            if (getWorld().getTileEntity(getPos().north()) instanceof TurretBase) {
                if (((TurretBase) getWorld().getTileEntity(getPos().north())).getTier() == 1) {
                    this.base = (TurretBase) getWorld().getTileEntity(getPos().north());
                }
            }
        }

        // Without a linked base the lever never turns, even if isTurning is set.
        if (this.base != null && this.isTurning) {
            this.rotation += 30.0F;
            // At 30 degrees per tick a full turn takes 12 ticks, then turning stops and rotation
            // resets to 0.
            if (this.rotation >= 360.0F) {
                this.isTurning = false;
                this.rotation = 0.0F;
            }
        }
    }

    @Nonnull
    public TileEntityOwnedBlock getLinkedBlock() {
        return this.base;
    }
}
