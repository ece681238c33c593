/* Stand-in for Minecraft 1.12.2: the integrated server: its player list. */
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    /** The game runs a task from its own thread at once; the stand-in has no other thread. */
    public void addScheduledTask(Runnable task) { task.run(); }
}
