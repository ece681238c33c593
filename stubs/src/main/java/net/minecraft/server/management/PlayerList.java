/* Stand-in for Minecraft 1.12.2: the players on the server; none is an operator. */
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<>();

    public List<EntityPlayerMP> getPlayers() { return players; }
    /**
     * Always false here; the game grants it to operators.
     */
    public boolean canSendCommands(GameProfile profile) { return false; }

    @Nullable
    public EntityPlayerMP getPlayerByUUID(UUID id) {
        return players.stream().filter(p -> p.getUniqueID().equals(id)).findFirst().orElse(null);
    }
}
