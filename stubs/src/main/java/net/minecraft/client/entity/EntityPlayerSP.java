/* Stand-in for Minecraft 1.12.2: the local player on the client. */
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, GameProfile profile) {
        super(world, profile);
    }

    /** The client learns of its permission from the server's op list. */
    @Override
    public boolean canUseCommand(int permissionLevel, String command) {
        net.minecraft.server.MinecraftServer server = net.minecraftforge.fml.common.FMLCommonHandler.instance()
                .getMinecraftServerInstance();
        return server != null && server.getPlayerList().canSendCommands(getGameProfile());
    }
}
