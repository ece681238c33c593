/* Stand-in for Minecraft 1.12.2: how a slot was clicked. */
package net.minecraft.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
