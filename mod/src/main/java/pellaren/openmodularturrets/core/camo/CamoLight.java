package pellaren.openmodularturrets.core.camo;

/**
 * Light value and opacity of a camo, each clamped to 0-15.
 */
public record CamoLight(int value, int opacity) {
    public static final int MAX = 15;

    /** Lowest base tier that supports camo light. */
    public static final int MIN_BASE_TIER = 4;

    /**
     * The default emits no light and is fully opaque.
     */
    public static final CamoLight DEFAULT = new CamoLight(0, MAX);

    /**
     * Every instance, including those from withValue and withOpacity, is clamped, so 20 becomes 15
     * and -1 becomes 0.
     */
    public CamoLight {
        value = clamp(value);
        opacity = clamp(opacity);
    }

    public static int clamp(int level) {
        return Math.max(0, Math.min(MAX, level));
    }

    public static boolean supportedByBaseTier(int baseTier) {
        return baseTier >= MIN_BASE_TIER;
    }

    public CamoLight withValue(int value) {
        return new CamoLight(value, opacity);
    }

    public CamoLight withOpacity(int opacity) {
        return new CamoLight(value, opacity);
    }
}
