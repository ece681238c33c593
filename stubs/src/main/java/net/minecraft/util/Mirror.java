/* Stand-in for Minecraft 1.12.2: a mirror across the x or z axis. */
package net.minecraft.util;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that maps a facing to its mirror image. */
    public Rotation toRotation(EnumFacing facing) {
        EnumFacing.Axis axis = facing.getAxis();
        boolean flips = (this == LEFT_RIGHT && axis == EnumFacing.Axis.Z) || (this == FRONT_BACK && axis == EnumFacing.Axis.X);
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }

    public Rotation func_185800_a(EnumFacing facing) {
        return toRotation(facing);
    }
}
