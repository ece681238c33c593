/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.util.datafix;

public enum FixTypes implements IFixType {
    PLAYER, BLOCK_ENTITY, ENTITY
}
