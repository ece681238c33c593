/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * Who a message about a block goes to.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** The players within {@code range} of the block's centre, in that dimension. */
    public static NetworkRegistry.TargetPoint getTargetPointFromBlockPos(int dimension, BlockPos pos, double range) {
        return new NetworkRegistry.TargetPoint(dimension, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                range);
    }
}
