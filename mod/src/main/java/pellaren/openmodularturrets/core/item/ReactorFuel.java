package pellaren.openmodularturrets.core.item;

/**
 * The items a redstone reactor addon burns.
 */
public enum ReactorFuel {
    /** One dust keeps the reactor going for a second (a chosen value: no caller fixes it). */
    REDSTONE(20),
    /** A block is worth the nine dust it is made of. */
    REDSTONE_BLOCK(180);

    private final int burnTicks;

    ReactorFuel(int burnTicks) {
        this.burnTicks = burnTicks;
    }

    /** The ticks one item keeps a redstone reactor generating. */
    public int burnTicks() {
        return burnTicks;
    }
}
