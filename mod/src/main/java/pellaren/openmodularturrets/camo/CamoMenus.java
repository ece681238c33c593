/*
 * Opens a camouflage menu for a player on a host, after checking permission, and builds the
 * server-side menu through MenuCompat.
 */
package pellaren.openmodularturrets.camo;

import net.minecraft.class_3222;

import pellaren.openmodularturrets.compat.MenuCompat;
import pellaren.openmodularturrets.menu.CamoMenu;

public final class CamoMenus {
    private CamoMenus() {
    }

    public static void open(class_3222 player, CamoHost host) {
        // Returns silently unless camo is enabled and the player may set camo or change light.
        if (!host.isCamoEnabled() || !(host.canSetCamo(player) || host.canChangeLight(player))) {
            return;
        }
        // The menu opens at the host's position, and the factory binds the new menu to this host.
        MenuCompat.open(player, player.method_37908().method_8320(host.getBlockPos()).method_26204().method_9518(),
                host.getBlockPos(),
                (containerId, inventory, menuPlayer) -> CamoMenu.server(containerId, inventory, host));
    }
}
