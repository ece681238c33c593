package pellaren.openmodularturrets.menu;

import net.minecraft.class_3222;

import pellaren.openmodularturrets.camo.CamoHost;
import pellaren.openmodularturrets.compat.MenuCompat;

/**
 * Opens the camouflage menu for a host — but only when camouflage is enabled and the player
 * may change at least the disguise or the light.
 */
public final class CamoMenus {
    private CamoMenus() {}

    public static void open(class_3222 player, CamoHost host) {
        // These checks mirror CamoMenu's validity test, so the menu never opens only to be closed
        // at once.
        if (!host.isCamoEnabled()) {
            return;
        }
        if (!host.canSetCamo(player) && !host.canChangeLight(player)) {
            return;
        }
        // The title comes from the block at the host's position.
        MenuCompat.open(player, player.method_37908().method_8320(host.getBlockPos()).method_26204().method_9518(),
                host.getBlockPos(),
                (containerId, inventory, menuPlayer) -> CamoMenu.server(containerId, inventory, host));
    }
}
