package pellaren.openmodularturrets.core.item;

/**
 * The upgrade kinds a generator takes.
 */
public enum GeneratorUpgradeType {
    /** Each one multiplies the energy a burning item gives. */
    ENERGY_MULTIPLIER("energy_multiplier", 4);

    private final String serializedName;
    private final int maxPerSlot;

    GeneratorUpgradeType(String serializedName, int maxPerSlot) {
        this.serializedName = serializedName;
        this.maxPerSlot = maxPerSlot;
    }

    /** The name in registry paths and translation keys. */
    public String getSerializedName() {
        return serializedName;
    }

    /** How many fit in the generator's upgrade slot. */
    public int maxPerSlot() {
        return maxPerSlot;
    }
}
