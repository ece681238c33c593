/*
 * Handles the two camouflage packets on the server. Each one first requires the target position to
 * be loaded, the player's squared distance to the block's centre to be under 64, and a CamoHost
 * block entity at that position. Opening the menu then defers to CamoMenus for the enable and
 * permission checks. Setting the light also requires camouflage to be enabled, light support and
 * the light permission.
 */
package pellaren.openmodularturrets.network;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import pellaren.openmodularturrets.camo.CamoHost;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.openmodularturrets.menu.CamoMenus;

/** Server-side camouflage packets. State changes are gated on permission. */
public final class CamoPacketHandler {
    private static final double MAX_DISTANCE_SQR = 8.0 * 8.0;

    private CamoPacketHandler() {}

    public static void handleOpenMenu(CamoPackets.OpenMenu packet, class_3222 player) {
        // Squared distances avoid a square root: 8 blocks gives 64, so a player exactly 8.0 blocks
        // from the centre is refused.
        if (!player.method_37908().method_8477(packet.pos())
                || player.method_5707(class_243.method_24953(packet.pos())) >= MAX_DISTANCE_SQR) {
            return;
        }
        if (!(player.method_37908().method_8321(packet.pos()) instanceof CamoHost host)) {
            return;
        }
        CamoMenus.open(player, host);
    }

    public static void handleSetLight(CamoPackets.SetLight packet, class_3222 player) {
        if (!player.method_37908().method_8477(packet.pos())
                || player.method_5707(class_243.method_24953(packet.pos())) >= MAX_DISTANCE_SQR) {
            return;
        }
        // A disabled host or one without light support drops the packet without feedback.
        if (!(player.method_37908().method_8321(packet.pos()) instanceof CamoHost host)
                || !host.isCamoEnabled() || !host.supportsLight()) {
            return;
        }
        // Only this failure is reported to the player; the earlier checks stay silent.
        if (!host.canChangeLight(player)) {
            PacketValidation.sendNoPermission(player);
            return;
        }
        host.setLight(new CamoLight(packet.value(), packet.opacity()));
    }
}
