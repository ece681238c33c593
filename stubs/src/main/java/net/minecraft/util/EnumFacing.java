/* Stand-in for Minecraft 1.12.2: the six block faces, in index order. */
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing {
    DOWN(0, 1, -1, "down", Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", Axis.X, 1, 0, 0);

    public static final EnumFacing[] VALUES = values();
    public static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int index;
    private final int opposite;
    private final int horizontalIndex;
    private final String name;
    private final Axis axis;
    private final Vec3i direction;

    EnumFacing(int index, int opposite, int horizontalIndex, String name, Axis axis, int x, int y, int z) {
        this.index = index;
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.axis = axis;
        this.direction = new Vec3i(x, y, z);
    }

    public int getIndex() { return index; }
    public int getHorizontalIndex() { return horizontalIndex; }
    /**
     * Each method answers to both its readable and its func_ name here; the game carries only one
     * of them.
     */
    public int func_176736_b() { return getHorizontalIndex(); }
    public EnumFacing getOpposite() { return VALUES[opposite]; }
    public EnumFacing func_176734_d() { return getOpposite(); }
    public Axis getAxis() { return axis; }
    public Axis func_176740_k() { return getAxis(); }
    public int getXOffset() { return direction.getX(); }
    public int func_82601_c() { return getXOffset(); }
    public int getYOffset() { return direction.getY(); }
    public int getZOffset() { return direction.getZ(); }
    public int func_82599_e() { return getZOffset(); }

    public EnumFacing rotateY() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public static EnumFacing byIndex(int index) {
        return VALUES[Math.abs(index % VALUES.length)];
    }

    public static EnumFacing getHorizontal(int horizontalIndex) {
        return HORIZONTALS[Math.abs(horizontalIndex % HORIZONTALS.length)];
    }

    public static EnumFacing func_176731_b(int horizontalIndex) {
        return getHorizontal(horizontalIndex);
    }

    /** The horizontal facing a yaw in degrees looks along. */
    public static EnumFacing fromAngle(double angle) {
        return getHorizontal((int) Math.floor(angle / 90.0D + 0.5D) & 3);
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }
    }

    /**
     * A java.util.function.Predicate with test here, where vanilla's is a Guava one with apply.
     */
    public enum Plane implements java.util.function.Predicate<EnumFacing> {
        HORIZONTAL;

        @Override
        public boolean test(EnumFacing facing) {
            return facing != null && facing.getAxis().isHorizontal();
        }
    }
}
