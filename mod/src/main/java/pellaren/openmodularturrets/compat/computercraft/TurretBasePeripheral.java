/*
 * Exposes a turret base to ComputerCraft computers as a peripheral of type "turret_base". Method
 * names are the constant names of BaseComputerCommands.Command in declaration order. callMethod
 * maps the index a computer passes back to the same array position, so the names and the dispatch
 * stay aligned through COMMANDS. Each call is delegated to one BaseComputerCommands built around
 * the base.
 */
package pellaren.openmodularturrets.compat.computercraft;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import pellaren.openmodularturrets.compat.computer.BaseComputerCommands;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

public class TurretBasePeripheral implements IPeripheral {

    /**
     * values() is taken once; its index order defines both the names handed to computers and the
     * command picked in callMethod.
     */
    private static final BaseComputerCommands.Command[] COMMANDS = BaseComputerCommands.Command.values();

    private final TurretBase base;
    private final BaseComputerCommands commands;

    TurretBasePeripheral(TurretBase base) {
        this.base = base;
        this.commands = new BaseComputerCommands(base);
    }

    @Nonnull
    @Override
    public String getType() {
        return "turret_base";
    }

    @Nonnull
    @Override
    public String[] getMethodNames() {
        String[] names = new String[COMMANDS.length];
        for (int i = 0; i < COMMANDS.length; i++) {
            names[i] = COMMANDS[i].name();
        }
        return names;
    }

    @Override
    @ParametersAreNonnullByDefault
    public Object[] callMethod(IComputerAccess computer, ILuaContext context, int method, Object[] arguments) {
        // An index outside the array, e.g. -1 or COMMANDS.length, yields a one-element error
        // message instead of an exception.
        if (method < 0 || method >= COMMANDS.length) return new Object[] { "Nonexisting command" };
        return commands.call(COMMANDS[method], arguments);
    }

    @Override
    public void attach(@Nonnull IComputerAccess computer) {
    }

    @Override
    public void detach(@Nonnull IComputerAccess computer) {
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        // Two peripherals are equal only when they wrap the very same TurretBase instance,
        // compared by reference.
        return other instanceof TurretBasePeripheral && ((TurretBasePeripheral) other).base == this.base;
    }

}
