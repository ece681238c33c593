/* Stand-in for the vanilla server-to-client sync: block changes reach the client's world as they happen, and a
   tile entity's update tag (when first seen) or update packet (on each block update) reaches its client copy. */
package standin;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldEventListener;
import net.minecraft.world.World;

final class ClientMirror implements IWorldEventListener {
    private final WorldClient client;
    private final NetworkManager connection = new NetworkManager();

    ClientMirror(WorldClient client) {
        this.client = client;
    }

    @Override
    public void notifyBlockUpdate(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        TileEntity before = client.getTileEntity(pos);
        client.setBlockState(pos, newState, 0);
        TileEntity server = world.getTileEntity(pos);
        TileEntity mirror = client.getTileEntity(pos);
        if (server == null || mirror == null) {
            return;
        }
        if (mirror != before) {
            mirror.handleUpdateTag(server.getUpdateTag());
        } else {
            SPacketUpdateTileEntity packet = server.getUpdatePacket();
            if (packet != null) {
                mirror.onDataPacket(connection, packet);
            }
        }
    }
}
