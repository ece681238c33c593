/* Stand-in for Minecraft 1.12.2: the sounds a block makes. */
package net.minecraft.block;

import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvents.BLOCK_STONE_PLACE);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, SoundEvents.BLOCK_METAL_PLACE);
    public static final SoundType field_185852_e = METAL;
    /**
     * Vanilla glass places with the glass sound; here it gives the stone place sound.
     */
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, SoundEvents.BLOCK_STONE_PLACE);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, SoundEvents.BLOCK_WOOD_PLACE);

    private final float volume;
    private final float pitch;
    private final SoundEvent placeSound;

    public SoundType(float volume, float pitch, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    public float getVolume() { return volume; }
    public float func_185843_a() { return getVolume(); }
    public float getPitch() { return pitch; }
    public float func_185847_b() { return getPitch(); }
    public SoundEvent getPlaceSound() { return placeSound; }
    public SoundEvent func_185841_e() { return getPlaceSound(); }
}
