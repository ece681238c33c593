package pellaren.openmodularturrets.api.tileentity;

import pellaren.omlib.tileentity.TileEntityOwnedBlock;

/**
 * The tile entity of a block attached to a turret base.
 */
public interface ITurretBaseAddonTileEntity {
    /** The base it is attached to. */
    TileEntityOwnedBlock getLinkedBlock();
}
