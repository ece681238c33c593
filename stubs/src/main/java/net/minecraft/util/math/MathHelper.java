/* Stand-in for Minecraft 1.12.2: number helpers. */
package net.minecraft.util.math;

public class MathHelper {
    public static int floor(double value) { return (int) Math.floor(value); }
}
