/* Stand-in for Minecraft 1.12.2: a tile entity the world ticks. */
package net.minecraft.util;

public interface ITickable {
    void update();
}
