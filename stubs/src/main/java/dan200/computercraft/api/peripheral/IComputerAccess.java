/* Stand-in for ComputerCraft 1.80 (1.12.2): the computer a peripheral is attached to. */
package dan200.computercraft.api.peripheral;

public interface IComputerAccess {
}
