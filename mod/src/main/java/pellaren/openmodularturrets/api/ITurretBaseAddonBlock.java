package pellaren.openmodularturrets.api;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretMount;

/**
 * A block that mounts on a face of a turret base.
 */
public interface ITurretBaseAddonBlock {
    /** The block's box when it sits on the base face opposite {@code facing}. */
    AxisAlignedBB getBoundingBoxFromFacing(EnumFacing facing, World world, BlockPos pos);

    /** The base the block at {@code pos} is mounted on, if any. */
    @Nullable
    default TurretBase getBase(World world, BlockPos pos) {
        EnumFacing towardsBase = TurretMount.getTurretBaseFacing(world, pos);
        TileEntity tile = towardsBase == null ? null : world.getTileEntity(pos.offset(towardsBase));
        return tile instanceof TurretBase ? (TurretBase) tile : null;
    }
}
