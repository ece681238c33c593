/* Stand-in for Forge 1.12.2: the running server and the side code runs on; the launcher fills it. */
package net.minecraftforge.fml.common;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.util.CompoundDataFixer;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;
    private final CompoundDataFixer dataFixer = new CompoundDataFixer();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    @Nullable
    public MinecraftServer getMinecraftServerInstance() { return server; }
    public void setMinecraftServerInstance(MinecraftServer server) { this.server = server; }
    public CompoundDataFixer getDataFixer() { return dataFixer; }

    /** The server's player for the local client's player, if both are there. */
    @Nullable
    public EntityPlayerMP localServerPlayer() {
        Minecraft mc = Minecraft.getMinecraft();
        if (server == null || mc == null || mc.player == null) {
            return null;
        }
        return server.getPlayerList().getPlayerByUUID(mc.player.getUniqueID());
    }
}
