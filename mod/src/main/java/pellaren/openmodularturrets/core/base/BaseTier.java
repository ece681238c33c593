package pellaren.openmodularturrets.core.base;

/**
 * What each of the five base tiers unlocks of the two addon and two upgrade slots.
 */
public final class BaseTier {

    private BaseTier() {
    }

    /** Tier 1 has no addon slot, tier 2 one, tier 3 and above both. */
    public static int addonSlots(int tier) {
        return Math.max(0, Math.min(2, tier - 1));
    }

    /** Tier 1 has one upgrade slot, tier 2 and above both. */
    public static int upgradeSlots(int tier) {
        return Math.max(0, Math.min(2, tier));
    }
}
