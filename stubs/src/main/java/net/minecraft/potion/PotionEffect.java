/* Stand-in for Minecraft 1.12.2: an effect on an entity for some ticks. */
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private int duration;

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this.potion = potion;
        this.duration = duration;
    }

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(potion, duration, amplifier);
    }

    public Potion getPotion() { return potion; }

    /** Counts one tick down; false once it has run out. */
    public boolean onUpdate() {
        return --duration > 0;
    }
}
