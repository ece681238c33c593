package pellaren.openmodularturrets.core.turret;

/**
 * How far shots stray, and how a hit's damage divides.
 */
public final class ProjectileMath {

    private ProjectileMath() {
    }

    /** A hit's damage: the part armour stops and the part that passes it. */
    public record Split(float normal, float armorBypass) {
    }

    /**
     * The game's launch inaccuracy for an accuracy deviation in percent: 10 % strays as much as a
     * player's bow shot, 100 % ten times as much.
     */
    public static float inaccuracy(double deviationPercent) {
        return (float) Math.max(0D, deviationPercent) / 10F;
    }

    /**
     * The spread of a ray's aim point on each axis. It grows with the deviation and with the
     * distance, and at the turret's full range equals the deviation's share of the target's
     * height.
     *
     * @param targetHeight the target's height
     */
    public static double raySpread(double deviationPercent, float targetHeight, double distance, int range) {
        double reach = Math.min(1D, Math.max(0D, distance) / Math.max(1, range));
        return Math.max(0D, deviationPercent) / 100D * targetHeight * reach;
    }
}
