/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * A tile entity whose state is saved through {@link #saveToNBT} and {@link #loadFromNBT}, and
 * sent whole to clients: a client's copy reads the same tag a save would hold.
 */
public abstract class TileEntityBase extends TileEntity {

    /** Writes this tile entity's own state; subclasses call super first. */
    public NBTTagCompound saveToNBT(NBTTagCompound tag) {
        return tag;
    }

    /** Reads what {@link #saveToNBT} wrote; subclasses call super first. */
    public void loadFromNBT(NBTTagCompound tag) {
    }

    @Override
    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        super.writeToNBT(compound);
        return saveToNBT(compound);
    }

    @Override
    public void readFromNBT(NBTTagCompound compound) {
        super.readFromNBT(compound);
        loadFromNBT(compound);
    }

    /** Sent when a chunk reaches a client; the default handleUpdateTag reads it back. */
    @Override
    public NBTTagCompound getUpdateTag() {
        return writeToNBT(new NBTTagCompound());
    }

    /** Sent when the world is told of a block update, e.g. by informUpdate. */
    @Override
    public SPacketUpdateTileEntity getUpdatePacket() {
        return new SPacketUpdateTileEntity(pos, 0, getUpdateTag());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        readFromNBT(packet.getNbtCompound());
    }
}
