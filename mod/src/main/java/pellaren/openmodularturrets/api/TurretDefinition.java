package pellaren.openmodularturrets.api;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * A turret: its type, its weapon, the stats it starts with in the config, and an optional effect its block shows
 * while it stands in the world.
 */
public record TurretDefinition(TurretType type, TurretWeapon weapon, TurretStats defaultStats,
                               @Nullable AmbientEffect ambientEffect) {

    public TurretDefinition(TurretType type, TurretWeapon weapon, TurretStats defaultStats) {
        this(type, weapon, defaultStats, null);
    }

    public static Builder builder(TurretType type, TurretWeapon weapon, TurretStats defaultStats) {
        return new Builder(type, weapon, defaultStats);
    }

    /** Particles and the like the turret block shows now and then on the client. */
    @FunctionalInterface
    public interface AmbientEffect {
        void spawn(World world, BlockPos pos, Random random);
    }

    public static final class Builder {
        private final TurretType type;
        private final TurretWeapon weapon;
        private final TurretStats defaultStats;
        @Nullable
        private AmbientEffect ambientEffect;

        private Builder(TurretType type, TurretWeapon weapon, TurretStats defaultStats) {
            this.type = type;
            this.weapon = weapon;
            this.defaultStats = defaultStats;
        }

        public Builder ambientEffect(AmbientEffect effect) {
            this.ambientEffect = effect;
            return this;
        }

        public TurretDefinition build() {
            return new TurretDefinition(type, weapon, defaultStats, ambientEffect);
        }
    }
}
