/* Stand-in for Minecraft 1.12.2: the integrated server: its worlds and player list. */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
    public final List<WorldServer> worlds = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    /** The game runs a task from its own thread at once; the stand-in has no other thread. */
    public void addScheduledTask(Runnable task) { task.run(); }
}
