/* Stand-in for Minecraft 1.12.2: what a player's game mode lets them do. */
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean isCreativeMode;
    public boolean allowEdit = true;
}
