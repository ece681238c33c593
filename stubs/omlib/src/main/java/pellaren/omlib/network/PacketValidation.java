/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.network;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import pellaren.omlib.util.player.PlayerUtil;

/**
 * Checks for packets that players send about a block: the block must be loaded, within reach and
 * of the expected kind, and the work runs on the server thread.
 */
public final class PacketValidation {
    /** 8 blocks, squared: the reach of an open container. */
    private static final double MAX_DISTANCE_SQ = 64.0D;

    private PacketValidation() {
    }

    /** The tile entity of that kind at {@code pos}, if loaded and within 8 blocks of its centre. */
    public static <T> Optional<T> find(EntityPlayerMP player, BlockPos pos, Class<T> type) {
        if (!player.world.isBlockLoaded(pos)
                || player.getDistanceSq(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) >= MAX_DISTANCE_SQ) {
            return Optional.empty();
        }
        TileEntity tile = player.world.getTileEntity(pos);
        return type.isInstance(tile) ? Optional.of(type.cast(tile)) : Optional.empty();
    }

    public static void sendNoPermission(EntityPlayerMP player) {
        PlayerUtil.addChatMessage(player, new TextComponentTranslation("text.pellaren.omlib:status_permission"));
    }

    /** Messages arrive on the network thread; the game's state may only change on the server's. */
    public static void schedule(MessageContext ctx, Consumer<EntityPlayerMP> action) {
        EntityPlayerMP player = ctx.getServerHandler().player;
        player.server.addScheduledTask(() -> action.accept(player));
    }
}
