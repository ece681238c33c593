/* Stand-in for ComputerCraft 1.80 (1.12.2): a computer at a position. It finds the peripheral on a side through the
   registered providers and calls its methods by name, as a program's peripheral.call(side, method, ...) does; Lua
   numbers reach the peripheral as doubles. */
package standin;

import java.util.Arrays;
import java.util.List;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class Computer implements IComputerAccess {
    public static final String MOD_ID = "computercraft";
    private static final ILuaContext CONTEXT = new ILuaContext() {
    };

    private final World world;
    private final BlockPos pos;

    public Computer(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    /** The method names of the peripheral on the side. */
    public List<String> methods(EnumFacing side) {
        return Arrays.asList(attached(side).getMethodNames());
    }

    public Object[] call(EnumFacing side, String method, Object... args) {
        IPeripheral peripheral = attached(side);
        int index = Arrays.asList(peripheral.getMethodNames()).indexOf(method);
        if (index < 0) {
            throw new IllegalArgumentException("No such method " + method);
        }
        Object[] lua = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            lua[i] = args[i] instanceof Number ? (Object) ((Number) args[i]).doubleValue() : args[i];
        }
        return peripheral.callMethod(this, CONTEXT, index, lua);
    }

    private IPeripheral attached(EnumFacing side) {
        IPeripheral peripheral = ComputerCraftAPI.getPeripheral(world, pos.offset(side), side.getOpposite());
        if (peripheral == null) {
            throw new IllegalArgumentException("No peripheral on " + side);
        }
        return peripheral;
    }
}
