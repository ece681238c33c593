/* Stand-in for ComputerCraft 1.80 (1.12.2): a block a computer beside it can call methods of. */
package dan200.computercraft.api.peripheral;

import javax.annotation.Nullable;

import dan200.computercraft.api.lua.ILuaContext;

public interface IPeripheral {
    String getType();

    String[] getMethodNames();

    @Nullable
    Object[] callMethod(IComputerAccess computer, ILuaContext context, int method, Object[] arguments);

    default void attach(IComputerAccess computer) {
    }

    default void detach(IComputerAccess computer) {
    }

    boolean equals(@Nullable IPeripheral other);
}
