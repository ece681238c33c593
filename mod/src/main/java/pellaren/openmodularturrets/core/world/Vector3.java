package pellaren.openmodularturrets.core.world;

/**
 * A direction or offset in world space.
 */
public record Vector3(double x, double y, double z) {

    public static final Vector3 ZERO = new Vector3(0, 0, 0);

    /** The unit normal of a face, pointing out of the block. */
    public static Vector3 of(Face face) {
        return new Vector3(face.dx(), face.dy(), face.dz());
    }

    public Vector3 add(Vector3 other) {
        return new Vector3(x + other.x, y + other.y, z + other.z);
    }

    public Vector3 scale(double factor) {
        return new Vector3(x * factor, y * factor, z * factor);
    }

    public double dot(Vector3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public double length() {
        return Math.sqrt(dot(this));
    }
}
