/* Stand-in for Minecraft 1.12.2: the advancement triggers the mod fires. */
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.PlacedBlockTrigger;

public class CriteriaTriggers {
    public static final PlacedBlockTrigger PLACED_BLOCK = new PlacedBlockTrigger();
    public static final PlacedBlockTrigger field_193137_x = PLACED_BLOCK;
}
