/* Stand-in for Minecraft 1.12.2: the vanilla sounds the mod uses. */
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent BLOCK_STONE_PLACE = sound("block.stone.place");
    public static final SoundEvent BLOCK_METAL_PLACE = sound("block.metal.place");
    public static final SoundEvent BLOCK_WOOD_PLACE = sound("block.wood.place");
    public static final SoundEvent BLOCK_FURNACE_FIRE_CRACKLE = sound("block.furnace.fire_crackle");
    public static final SoundEvent field_187652_bv = BLOCK_FURNACE_FIRE_CRACKLE;
    public static final SoundEvent BLOCK_LEVER_CLICK = sound("block.lever.click");

    /**
     * Any name works here; vanilla reads the sound registry and throws on unknown names.
     */
    private static SoundEvent sound(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return new SoundEvent(id).setRegistryName(id);
    }
}
