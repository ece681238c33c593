/* Stand-in for Minecraft 1.12.2: a point or direction in world space. */
package net.minecraft.util.math;

public class Vec3d {
    public static final Vec3d ZERO = new Vec3d(0, 0, 0);

    public final double x;
    public final double y;
    public final double z;
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public Vec3d(Vec3i v) {
        this(v.getX(), v.getY(), v.getZ());
    }

    public Vec3d add(double dx, double dy, double dz) { return new Vec3d(x + dx, y + dy, z + dz); }
    public Vec3d func_72441_c(double dx, double dy, double dz) { return add(dx, dy, dz); }
    public Vec3d add(Vec3d v) { return add(v.x, v.y, v.z); }
    public Vec3d func_178787_e(Vec3d v) { return add(v); }
    public Vec3d subtract(Vec3d v) { return new Vec3d(x - v.x, y - v.y, z - v.z); }
    public Vec3d func_178788_d(Vec3d v) { return subtract(v); }
    public Vec3d scale(double f) { return new Vec3d(x * f, y * f, z * f); }
    public Vec3d func_186678_a(double f) { return scale(f); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public double squareDistanceTo(Vec3d v) { return subtract(v).lengthSquared(); }
    public double distanceTo(Vec3d v) { return Math.sqrt(squareDistanceTo(v)); }

    public Vec3d normalize() {
        double length = length();
        return length < 1.0E-4D ? ZERO : new Vec3d(x / length, y / length, z / length);
    }

    public Vec3d func_72432_b() { return normalize(); }

    @Override
    public boolean equals(Object o) {
        // Components are compared with ==, so 0.0 equals -0.0 and a NaN component never matches;
        // Minecraft compares them with Double.compare, which treats both cases the other way.
        return o instanceof Vec3d && ((Vec3d) o).x == x && ((Vec3d) o).y == y && ((Vec3d) o).z == z;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
