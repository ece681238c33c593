package pellaren.openmodularturrets.core.item;

/**
 * The addon kinds, each with its serialized name and how many fit in one slot.
 */
public enum AddonType {
    /**
     * The second argument is the per-slot cap: four for damage amps and fake drops, and one for
     * every other addon.
     */
    CONCEALER("concealer", 1),
    DAMAGE_AMP("damage_amp", 4),
    RECYCLER("recycler", 1),
    REDSTONE_REACTOR("redstone_reactor", 1),
    SERIAL_PORT("serial_port", 1),
    SOLAR_PANEL("solar_panel", 1),
    FAKE_DROPS("fake_drops", 4);

    private final String serializedName;
    private final int maxPerSlot;

    AddonType(String serializedName, int maxPerSlot) {
        this.serializedName = serializedName;
        this.maxPerSlot = maxPerSlot;
    }

    public String getSerializedName() {
        return serializedName;
    }

    public int getMaxPerSlot() {
        return maxPerSlot;
    }
}
