/* Stand-in for Forge 1.12.2: opens a mod's GUI: the container on the server, then the screen on the local client
   with the same window id, and the server player passes container changes on to it. */
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLNetworkHandler {
    private static int nextWindowId = 1;

    public static void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        // For a client player Forge shows the handler's client element directly; here nothing
        // opens.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }
        Object element = handler.getServerGuiElement(id, player, world, x, y, z);
        if (!(element instanceof Container container)) {
            return;
        }
        player.closeScreen();
        // One counter shared by all players that never wraps; Forge cycles each player's own id
        // through 1 to 100.
        container.windowId = nextWindowId++;
        player.openContainer = container;
        if (player == FMLCommonHandler.instance().localServerPlayer()) {
            openClient(handler, id, x, y, z, container.windowId);
        }
        container.addListener((EntityPlayerMP) player);
    }

    private static void openClient(IGuiHandler handler, int id, int x, int y, int z, int windowId) {
        Minecraft mc = Minecraft.getMinecraft();
        Object gui = handler.getClientGuiElement(id, mc.player, mc.world, x, y, z);
        if (gui instanceof GuiContainer) {
            ((GuiContainer) gui).inventorySlots.windowId = windowId;
            mc.player.openContainer = ((GuiContainer) gui).inventorySlots;
        }
        if (gui instanceof GuiScreen) {
            mc.displayGuiScreen((GuiScreen) gui);
        }
    }
}
