package pellaren.openmodularturrets.core.world;

/**
 * An axis-aligned box in world coordinates.
 */
public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    /**
     * The box reaching {@code radius} blocks beyond the block at {@code centre} on every side, so
     * radius 0 is the block itself.
     */
    public static Box around(BlockPosition centre, int radius) {
        return new Box(centre.x() - radius, centre.y() - radius, centre.z() - radius,
                centre.x() + 1 + radius, centre.y() + 1 + radius, centre.z() + 1 + radius);
    }
}
