package pellaren.openmodularturrets.core.turret;

import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * Aiming geometry of a turret head mounted on a base face.
 *
 * <p>Angles are in degrees and in the face's own frame: pitch is the elevation above the face
 * (90 points straight out of it), and yaw turns about the face's normal, 0 along the frame's
 * forward axis.
 */
public final class TurretMath {

    /** The lowest a head can point, below the plane of its face. */
    private static final float MIN_PITCH = -45F;
    private static final float MAX_PITCH = 90F;

    /** Motion a projectile keeps from one tick to the next in flight. */
    private static final double DRAG = 0.99D;
    private static final float MAX_SPEED_FACTOR = 2F;
    private static final int LEAD_STEPS = 4;

    private TurretMath() {
    }

    public record Angles(float yaw, float pitch) {
    }

    /** Where to shoot, and by how much to raise the launch speed so the shot arrives in time. */
    public record Lead(Vector3 direction, float speedFactor) {
    }

    /** The images of the model's X, Y and Z axes; up is the face's outward normal. */
    public record Frame(Vector3 right, Vector3 up, Vector3 forward) {
    }

    public static Frame frame(Face face) {
        return switch (face) {
            case UP -> new Frame(new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1));
            case DOWN -> new Frame(new Vector3(1, 0, 0), new Vector3(0, -1, 0), new Vector3(0, 0, -1));
            case NORTH -> new Frame(new Vector3(1, 0, 0), new Vector3(0, 0, -1), new Vector3(0, 1, 0));
            case SOUTH -> new Frame(new Vector3(1, 0, 0), new Vector3(0, 0, 1), new Vector3(0, -1, 0));
            case WEST -> new Frame(new Vector3(0, 1, 0), new Vector3(-1, 0, 0), new Vector3(0, 0, 1));
            case EAST -> new Frame(new Vector3(0, -1, 0), new Vector3(1, 0, 0), new Vector3(0, 0, 1));
        };
    }

    /** The angles that point a head on {@code face} along {@code toTarget}. */
    public static Angles anglesFor(Face face, Vector3 toTarget) {
        Frame frame = frame(face);
        double right = toTarget.dot(frame.right());
        double up = toTarget.dot(frame.up());
        double forward = toTarget.dot(frame.forward());
        return new Angles((float) Math.toDegrees(Math.atan2(-right, forward)),
                (float) Math.toDegrees(Math.atan2(up, Math.hypot(right, forward))));
    }

    /** The unit vector a head on {@code face} points along at {@code angles}. */
    public static Vector3 direction(Face face, Angles angles) {
        Frame frame = frame(face);
        double yaw = Math.toRadians(angles.yaw());
        double pitch = Math.toRadians(angles.pitch());
        double flat = Math.cos(pitch);
        return frame.right().scale(-Math.sin(yaw) * flat)
                .add(frame.up().scale(Math.sin(pitch)))
                .add(frame.forward().scale(Math.cos(yaw) * flat));
    }

    /** Yaw wrapped into (-180, 180], pitch kept within what the head can reach. */
    public static Angles limit(Angles angles) {
        return new Angles(wrap(angles.yaw()), Math.max(MIN_PITCH, Math.min(MAX_PITCH, angles.pitch())));
    }

    /** Whether a head on {@code face} can point at {@code toTarget} at all. */
    public static boolean canAim(Face face, Vector3 toTarget) {
        return toTarget.length() > 0 && anglesFor(face, toTarget).pitch() >= MIN_PITCH;
    }

    /** The shortest turn from one yaw to another, in (-180, 180]. */
    public static float angleDifference(float from, float to) {
        return wrap(to - from);
    }

    private static float wrap(float degrees) {
        float wrapped = degrees % 360F;
        if (wrapped > 180F) {
            wrapped -= 360F;
        } else if (wrapped <= -180F) {
            wrapped += 360F;
        }
        return wrapped;
    }

    /**
     * Aims ahead of a moving target and above it by the fall the projectile makes on the way.
     *
     * @param toAim    from the muzzle to the target now
     * @param velocity the target's motion per tick
     * @param speed    the launch speed, blocks per tick
     * @param gravity  the projectile's fall speed gained per tick, 0 for none
     */
    public static Lead lead(Vector3 toAim, Vector3 velocity, float speed, double gravity) {
        if (speed <= 0) {
            return new Lead(toAim, 1F);
        }
        Vector3 aim = toAim;
        double ticks = toAim.length() / speed;
        // Each step predicts the meeting point from the last flight time, then times the flight
        // to that point; a few steps settle it for any target slower than the shot.
        for (int step = 0; step < LEAD_STEPS; step++) {
            aim = toAim.add(velocity.scale(ticks)).add(new Vector3(0, 0.5D * gravity * ticks * ticks, 0));
            ticks = aim.length() / speed;
        }
        // Drag slows the shot in flight; launching this much faster covers the distance in the
        // time reckoned above.
        double factor = ticks <= 0 ? 1D : ticks * (1 - DRAG) / (1 - Math.pow(DRAG, ticks));
        return new Lead(aim, (float) Math.min(MAX_SPEED_FACTOR, factor));
    }
}
