/* Stand-in for Minecraft 1.12.2: the client's clicks in a window, applied on the client and sent to the server's
   container of the same window. */
package net.minecraft.client.multiplayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class PlayerControllerMP {
    public ItemStack windowClick(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {
        ItemStack result = player.openContainer.slotClick(slotId, mouseButton, type, player);
        EntityPlayerMP server = FMLCommonHandler.instance().localServerPlayer();
        if (server != null && server.openContainer != null && server.openContainer.windowId == windowId) {
            server.openContainer.slotClick(slotId, mouseButton, type, server);
            server.openContainer.detectAndSendChanges();
        }
        return result;
    }
}
