package pellaren.openmodularturrets.tileentity.turret;

import javax.annotation.Nullable;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Which way a turret cell's base lies.
 */
public final class TurretMount {
    private TurretMount() {
    }

    /**
     * The direction from {@code pos} to a neighbouring turret base; with several, the first in facing order.
     * Null when no base is beside the position.
     */
    @Nullable
    public static EnumFacing getTurretBaseFacing(World world, BlockPos pos) {
        for (EnumFacing facing : EnumFacing.VALUES) {
            BlockPos next = pos.offset(facing);
            if (world.isBlockLoaded(next) && world.getTileEntity(next) instanceof TurretBase) {
                return facing;
            }
        }
        return null;
    }
}
