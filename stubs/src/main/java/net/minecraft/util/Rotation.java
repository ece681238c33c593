/* Stand-in for Minecraft 1.12.2: a quarter-turn rotation about the vertical axis. */
package net.minecraft.util;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public EnumFacing rotate(EnumFacing facing) {
        if (facing.getAxis() == EnumFacing.Axis.Y) {
            return facing;
        }
        for (int i = 0; i < ordinal(); i++) {
            facing = facing.rotateY();
        }
        return facing;
    }

    /**
     * Both names exist here; the game carries only one.
     */
    public EnumFacing func_185831_a(EnumFacing facing) {
        return rotate(facing);
    }
}
