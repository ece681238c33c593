/* Stand-in for Minecraft 1.12.2: a player on the server, with its connection. */
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/**
 * Window updates skip the network: slot contents and properties go straight into the local
 * client's container when that player has the same window open, and are otherwise dropped.
 */
public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public NetHandlerPlayServer connection = new NetHandlerPlayServer(this);
    public final MinecraftServer server;

    public EntityPlayerMP(MinecraftServer server, World world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    @Override
    public boolean canUseCommand(int permissionLevel, String command) {
        // The level is ignored, where Minecraft compares it with the op's level.
        return server.getPlayerList().canSendCommands(getGameProfile());
    }

    /** Each tick the open window's changes go out to the client. */
    @Override
    public void onUpdate() {
        super.onUpdate();
        if (openContainer != null) {
            openContainer.detectAndSendChanges();
        }
    }

    /** The local client's container for the same window, if this is the local player and it has one open. */
    private Container clientContainer(Container container) {
        Minecraft mc = Minecraft.getMinecraft();
        if (mc == null || mc.player == null || !mc.player.getUniqueID().equals(getUniqueID())
                || mc.player.openContainer == null || mc.player.openContainer.windowId != container.windowId) {
            return null;
        }
        return mc.player.openContainer;
    }

    @Override
    public void sendAllContents(Container container, NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            sendSlotContents(container, i, items.get(i));
        }
    }

    @Override
    public void sendSlotContents(Container container, int slot, ItemStack stack) {
        Container client = clientContainer(container);
        if (client != null && slot < client.inventorySlots.size()) {
            client.putStackInSlot(slot, stack.copy());
        }
    }

    @Override
    public void sendWindowProperty(Container container, int id, int value) {
        Container client = clientContainer(container);
        if (client != null) {
            client.updateProgressBar(id, value);
        }
    }

    @Override
    public void closeScreen() {
        super.closeScreen();
        Minecraft mc = Minecraft.getMinecraft();
        if (mc != null && mc.player != null && mc.player.getUniqueID().equals(getUniqueID())) {
            mc.player.openContainer = null;
            mc.displayGuiScreen(null);
        }
    }
}
