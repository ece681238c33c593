/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.util;

public enum SoundCategory {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
