/* Stand-in for Minecraft 1.12.2: the client's settings read by render code. */
package net.minecraft.client.settings;

public class GameSettings {
    public boolean field_74319_N;
    public int field_74320_O;
}
