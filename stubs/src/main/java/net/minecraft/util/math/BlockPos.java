/* Stand-in for Minecraft 1.12.2: a block's position. */
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos(Entity entity) {
        this(entity.posX, entity.posY, entity.posZ);
    }

    public int func_177958_n() { return getX(); }
    public int func_177956_o() { return getY(); }
    public int func_177952_p() { return getZ(); }

    public BlockPos add(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(getX() + x, getY() + y, getZ() + z);
    }

    /**
     * This always makes a new position, even for a zero offset, where Minecraft returns this
     * position itself.
     */
    public BlockPos add(double x, double y, double z) {
        return new BlockPos(getX() + x, getY() + y, getZ() + z);
    }

    public BlockPos offset(EnumFacing facing) {
        return offset(facing, 1);
    }

    public BlockPos func_177972_a(EnumFacing facing) {
        return offset(facing);
    }

    public BlockPos offset(EnumFacing facing, int n) {
        return add(facing.getXOffset() * n, facing.getYOffset() * n, facing.getZOffset() * n);
    }

    public BlockPos toImmutable() { return this; }

    public BlockPos up() { return up(1); }
    public BlockPos up(int n) { return offset(EnumFacing.UP, n); }
    public BlockPos down() { return down(1); }
    public BlockPos down(int n) { return offset(EnumFacing.DOWN, n); }
    public BlockPos north() { return offset(EnumFacing.NORTH); }
    public BlockPos south() { return offset(EnumFacing.SOUTH); }
    public BlockPos west() { return offset(EnumFacing.WEST); }
    public BlockPos east() { return offset(EnumFacing.EAST); }

    private static final int BITS_XZ = 26;
    private static final int BITS_Y = 12;

    public long toLong() {
        return ((long) getX() & ((1L << BITS_XZ) - 1)) << (BITS_XZ + BITS_Y)
                | ((long) getY() & ((1L << BITS_Y) - 1)) << BITS_XZ
                | ((long) getZ() & ((1L << BITS_XZ) - 1));
    }

    public static BlockPos fromLong(long packed) {
        int x = (int) (packed << (64 - 2 * BITS_XZ - BITS_Y) >> (64 - BITS_XZ));
        int y = (int) (packed << (64 - BITS_XZ - BITS_Y) >> (64 - BITS_Y));
        int z = (int) (packed << (64 - BITS_XZ) >> (64 - BITS_XZ));
        return new BlockPos(x, y, z);
    }
}
