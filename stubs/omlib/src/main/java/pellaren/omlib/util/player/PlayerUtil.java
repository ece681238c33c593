/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

import pellaren.omlib.api.tile.IHasTrustManager;
import pellaren.openmodularturrets.core.security.PlayerInfo;

/**
 * A player's rights over a block, as its trust roster grants them: owner and operators hold all,
 * a trusted player the rights of their level, anyone else none.
 */
public final class PlayerUtil {

    private PlayerUtil() {
    }

    public static boolean isPlayerAdmin(EntityPlayer player, IHasTrustManager block) {
        return block.getTrustManager().core().isAdmin(getPlayerInfo(player));
    }

    public static boolean canPlayerChangeSetting(EntityPlayer player, IHasTrustManager block) {
        return block.getTrustManager().core().canChangeSettings(getPlayerInfo(player));
    }

    /** Whether the player may open the block's GUI and see its details. */
    public static boolean canPlayerAccessBlock(EntityPlayer player, IHasTrustManager block) {
        return block.getTrustManager().core().canOpenGui(getPlayerInfo(player));
    }

    /**
     * On the server the op list decides; a client player knows only the permission level the
     * server gave it.
     */
    public static boolean isPlayerOP(EntityPlayer player) {
        if (player instanceof EntityPlayerMP) {
            return ((EntityPlayerMP) player).server.getPlayerList().canSendCommands(player.getGameProfile());
        }
        return player.canUseCommand(2, "");
    }

    /** The player as the trust rules see them, with operator status as it is now. */
    public static PlayerInfo getPlayerInfo(EntityPlayer player) {
        return new PlayerInfo(player.getUniqueID(), player.getName(), isPlayerOP(player));
    }

    public static void addChatMessage(EntityPlayer player, ITextComponent message) {
        player.sendMessage(message);
    }
}
