/* Stand-in for Minecraft 1.12.2: the players on the server and who is an operator. */
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<EntityPlayerMP> getPlayers() { return players; }
    public void addOp(GameProfile profile) { ops.add(profile.getId()); }
    public void removeOp(GameProfile profile) { ops.remove(profile.getId()); }
    public boolean canSendCommands(GameProfile profile) { return ops.contains(profile.getId()); }

    @Nullable
    public EntityPlayerMP getPlayerByUUID(UUID id) {
        return players.stream().filter(p -> p.getUniqueID().equals(id)).findFirst().orElse(null);
    }

    public MinecraftServer getServer() { return server; }
}
