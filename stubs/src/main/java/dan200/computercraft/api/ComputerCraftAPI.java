/* Stand-in for ComputerCraft 1.80 (1.12.2): the peripheral providers, and the peripheral a computer finds on a
   block: the first provider that has one. */
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class ComputerCraftAPI {
    private static final List<IPeripheralProvider> PROVIDERS = new ArrayList<>();

    private ComputerCraftAPI() {
    }

    public static void registerPeripheralProvider(IPeripheralProvider provider) {
        PROVIDERS.add(provider);
    }

    @Nullable
    public static IPeripheral getPeripheral(World world, BlockPos pos, EnumFacing side) {
        for (IPeripheralProvider provider : PROVIDERS) {
            IPeripheral peripheral = provider.getPeripheral(world, pos, side);
            if (peripheral != null) {
                return peripheral;
            }
        }
        return null;
    }
}
