/*
 * Holds the settings of an instant-hit ray weapon as a record that is filled in through its
 * Builder. builder() takes the two values every ray needs, the launch sound and the ray profile,
 * and the chained setters fill in the rest. build() then copies everything into a RayWeapon. The
 * two hook interfaces give a ray extra work on the block it stopped at and on each entity it
 * damaged, and either hook may stay null.
 */
package pellaren.openmodularturrets.api.weapon;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import pellaren.omlib.api.render.ColorOM;
import pellaren.openmodularturrets.core.turret.RayProfile;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * A weapon that hits along a ray at once, drawn as a beam or as lightning.
 *
 * @param duration    how many ticks clients draw the ray
 * @param drawFromTip whether the drawn ray starts at the barrel's tip rather than where the trace began
 */
public record RayWeapon(SoundEvent launchSound, RayProfile profile, ColorOM color, int duration, boolean lightning,
                        boolean drawFromTip, @Nullable SoundEvent hitSound, @Nullable BlockHit blockHit,
                        @Nullable EntityHit entityHit) implements TurretWeapon {

    /**
     * Starts a builder holding only the sound and the profile; every other value keeps the default
     * set on the Builder's fields until a setter replaces it.
     */
    public static Builder builder(SoundEvent launchSound, RayProfile profile) {
        return new Builder(launchSound, profile);
    }

    @Override
    public boolean aims() {
        // Returning true makes the head turn toward its target before each ray is fired.
        return true;
    }

    /** Runs on the block a ray stopped at. */
    @FunctionalInterface
    public interface BlockHit {
        void onBlockHit(WorldServer world, BlockPos pos);
    }

    /** Runs on each entity a ray damaged. */
    @FunctionalInterface
    public interface EntityHit {
        void onEntityHit(WorldServer world, TurretTileEntity turret, TurretBase base, Entity entity);
    }

    public static final class Builder {
        private final SoundEvent launchSound;
        private final RayProfile profile;
        /**
         * Unless color() is called, all four color components are 1.0.
         */
        private ColorOM color = new ColorOM(1.0F, 1.0F, 1.0F, 1.0F);
        /**
         * Without a call to duration() the ray is drawn for one tick; the value is passed on
         * unchecked, so zero or a negative count reaches the record as given.
         */
        private int duration = 1;
        private boolean lightning;
        private boolean drawFromTip;
        @Nullable
        private SoundEvent hitSound;
        @Nullable
        private BlockHit blockHit;
        @Nullable
        private EntityHit entityHit;

        private Builder(SoundEvent launchSound, RayProfile profile) {
            this.launchSound = launchSound;
            this.profile = profile;
        }

        public Builder color(ColorOM color) {
            this.color = color;
            return this;
        }

        public Builder duration(int ticks) {
            this.duration = ticks;
            return this;
        }

        /**
         * Lightning and tip-drawing can only be switched on; once set, a builder cannot turn them
         * off again.
         */
        public Builder lightning() {
            this.lightning = true;
            return this;
        }

        public Builder drawFromTip() {
            this.drawFromTip = true;
            return this;
        }

        public Builder hitSound(SoundEvent sound) {
            this.hitSound = sound;
            return this;
        }

        public Builder onBlockHit(BlockHit hook) {
            this.blockHit = hook;
            return this;
        }

        public Builder onEntityHit(EntityHit hook) {
            this.entityHit = hook;
            return this;
        }

        /**
         * Copies the builder's current values into a new record, so the builder can be changed and
         * built again without affecting records already built.
         */
        public RayWeapon build() {
            return new RayWeapon(launchSound, profile, color, duration, lightning, drawFromTip, hitSound, blockHit,
                    entityHit);
        }
    }
}
