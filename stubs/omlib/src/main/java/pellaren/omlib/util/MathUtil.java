/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;

/**
 * Geometry for block shapes.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Turns a box about the origin so that what faced north (-z) faces {@code facing}. Boxes are
     * built around the origin and moved to the block afterwards.
     */
    public static AxisAlignedBB rotateAABB(AxisAlignedBB box, EnumFacing facing) {
        double[] a = rotate(box.minX, box.minY, box.minZ, facing);
        double[] b = rotate(box.maxX, box.maxY, box.maxZ, facing);
        // The constructor sorts each axis, so corners that swapped sides still make the box.
        return new AxisAlignedBB(a[0], a[1], a[2], b[0], b[1], b[2]);
    }

    private static double[] rotate(double x, double y, double z, EnumFacing facing) {
        switch (facing) {
            case SOUTH:
                return new double[]{-x, y, -z};
            case EAST:
                return new double[]{-z, y, x};
            case WEST:
                return new double[]{z, y, -x};
            case UP:
                return new double[]{x, -z, y};
            case DOWN:
                return new double[]{x, z, -y};
            default:
                return new double[]{x, y, z};
        }
    }
}
