/* Stand-in for Minecraft 1.12.2. */
package net.minecraft.util.datafix;

public enum FixTypes implements IFixType {
    LEVEL, PLAYER, CHUNK, BLOCK_ENTITY, ENTITY, ITEM_INSTANCE
}
