package pellaren.openmodularturrets.core.turret;

import java.util.Optional;

import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * A turret head's shot cooldown, and what its concealment should do next.
 */
public final class TurretState {

    /**
     * Ticks a turret without a target waits after its last shot before it retracts, so it does not
     * fold away between two targets: two seconds, a chosen value.
     */
    static final int RETRACT_DELAY = 40;

    /** One shot begun: the round it took, empty when it took none. */
    public record Shot(Optional<AmmoDraw> ammo) {
    }

    /** What the head's concealment does this tick. */
    public enum Concealment {
        NONE,
        /** Comes out of the base to fire. */
        DEPLOY,
        /** Folds into the base, with a sound. */
        RETRACT,
        /** Comes out quietly, because concealing was turned off. */
        REVEAL
    }

    /** A new head has long since fired, so it may fire, and conceal, at once. */
    private int ticksSinceShot = Integer.MAX_VALUE;

    /** Counts one tick, stopping at Integer.MAX_VALUE. */
    public void tick() {
        if (ticksSinceShot < Integer.MAX_VALUE) {
            ticksSinceShot++;
        }
    }

    /** Whether the cooldown is over and the base can pay for a shot of {@code type}. */
    public boolean isReady(TurretBaseLogic base, TurretType type) {
        return ticksSinceShot >= base.getFireCooldownTicks(type) && base.canFire(type);
    }

    /** If ready, takes the shot's energy and round from the base and restarts the cooldown. */
    public Optional<Shot> beginShot(TurretBaseLogic base, TurretType type) {
        if (!isReady(base, type)) {
            return Optional.empty();
        }
        Optional<AmmoDraw> ammo = base.drawShot(type);
        ticksSinceShot = 0;
        return Optional.of(new Shot(ammo));
    }

    public int getTicksSinceShot() {
        return ticksSinceShot;
    }

    /** Restores a saved count; negative values count as 0. */
    public void setTicksSinceShot(int ticks) {
        ticksSinceShot = Math.max(0, ticks);
    }

    /**
     * A concealed head deploys when a target comes; a deployed one retracts once it has had no
     * target for {@link #RETRACT_DELAY} ticks since its last shot; with concealing off, a concealed
     * head is revealed.
     */
    public Concealment updateConcealment(boolean concealingEnabled, boolean currentlyConcealed,
                                         boolean hasTarget) {
        if (!concealingEnabled) {
            return currentlyConcealed ? Concealment.REVEAL : Concealment.NONE;
        }
        if (hasTarget) {
            return currentlyConcealed ? Concealment.DEPLOY : Concealment.NONE;
        }
        return !currentlyConcealed && ticksSinceShot >= RETRACT_DELAY ? Concealment.RETRACT : Concealment.NONE;
    }
}
