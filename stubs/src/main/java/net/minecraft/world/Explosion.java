/* Stand-in for Minecraft 1.12.2: an explosion, as far as blocks are asked their resistance to one. */
package net.minecraft.world;

public class Explosion {
}
