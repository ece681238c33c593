/* Stand-in for ComputerCraft 1.80 (1.12.2): hands a computer the peripheral of a block, if it is one. */
package dan200.computercraft.api.peripheral;

import javax.annotation.Nullable;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IPeripheralProvider {
    @Nullable
    IPeripheral getPeripheral(World world, BlockPos pos, EnumFacing side);
}
