package pellaren.openmodularturrets.core.generator;

import java.util.List;
import java.util.OptionalLong;

/**
 * A generator's burning, as a furnace burns: one fuel item at a time, each worth its burn ticks,
 * making energy on every tick it burns.
 */
public final class GeneratorLogic {

    /** One fuel slot, as the burner draws from it. */
    @FunctionalInterface
    public interface FuelSlot {

        /** Takes one item and returns its burn ticks; 0 when the slot holds no fuel, and then takes nothing. */
        int take();
    }

    private int burnTime;
    private int burnDuration;

    /**
     * The energy factor of {@code upgradeCount} multiplier upgrades: each adds the base output once
     * more, so 0 gives 1 and a full slot of four gives 5 (a chosen rule: no caller fixes one).
     */
    public static int multiplier(int upgradeCount) {
        return 1 + Math.max(0, upgradeCount);
    }

    /**
     * One tick of burning. When the current item is spent, the next comes from the first slot, in
     * slot order, that yields fuel; none is started while the buffer is full, so no fuel burns for
     * nothing. An item already burning burns on.
     *
     * @param freeSpace the room left in the generator's buffer
     * @return the energy made this tick, {@code energyPerTick × multiplier}; empty if nothing burns
     */
    public OptionalLong burn(long freeSpace, long energyPerTick, long multiplier, List<FuelSlot> slots) {
        if (burnTime == 0 && freeSpace > 0) {
            for (FuelSlot slot : slots) {
                int ticks = slot.take();
                if (ticks > 0) {
                    burnTime = ticks;
                    burnDuration = ticks;
                    break;
                }
            }
        }
        if (burnTime == 0) {
            return OptionalLong.empty();
        }
        burnTime--;
        return OptionalLong.of(energyPerTick * multiplier);
    }

    /** The ticks the current item still burns. */
    public int getBurnTime() {
        return burnTime;
    }

    /** The ticks the current, or last, item was worth. */
    public int getBurnDuration() {
        return burnDuration;
    }

    /** Restores a saved burn; negative values count as 0. */
    public void load(int burnTime, int burnDuration) {
        this.burnTime = Math.max(0, burnTime);
        this.burnDuration = Math.max(0, burnDuration);
    }
}
