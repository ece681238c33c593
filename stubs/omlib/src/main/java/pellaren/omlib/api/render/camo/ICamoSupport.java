/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.render.camo;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

import pellaren.omlib.util.camo.CamoSettings;

/**
 * A tile entity whose block can wear another block's look and, if it supports light, give off
 * light and block it.
 */
public interface ICamoSupport {

    CamoSettings getCamoSettings();

    /** The look the block has when it wears no disguise. */
    IBlockState getDefaultCamoState();

    void setCamoState(IBlockState state);

    DisguiseRules getDisguiseRules();

    boolean supportsLight();

    boolean canSetCamo(EntityPlayer player);

    boolean canChangeLight(EntityPlayer player);

    /** Sends the camo settings to the clients that see the block. */
    void updateCamoSettingsToPlayers();

    TileEntity getCamoTileEntity();
}
