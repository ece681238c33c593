package pellaren.openmodularturrets.compat.computercraft;

import javax.annotation.Nullable;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Hands a computer a {@link TurretBasePeripheral} for a turret base beside it.
 */
public class TurretBasePeripheralProvider implements IPeripheralProvider {

    /**
     * The start calls this only when ComputerCraft is loaded, so that without it no ComputerCraft class is
     * loaded.
     */
    public static void register() {
        ComputerCraftAPI.registerPeripheralProvider(new TurretBasePeripheralProvider());
    }

    @Nullable
    @Override
    public IPeripheral getPeripheral(World world, BlockPos pos, EnumFacing side) {
        TileEntity tile = world.getTileEntity(pos);
        return tile instanceof TurretBase ? new TurretBasePeripheral((TurretBase) tile) : null;
    }
}
