/* Stand-in for Minecraft 1.12.2: a sound played to one player. */
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SPacketSoundEffect implements Packet<Object> {
    private final SoundEvent sound;
    private final SoundCategory category;
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;

    public SPacketSoundEffect(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    public SoundEvent getSound() { return sound; }
    public SoundCategory getCategory() { return category; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
