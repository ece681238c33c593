/* Stand-in for ComputerCraft 1.80 (1.12.2): the running Lua program a call comes from. */
package dan200.computercraft.api.lua;

public interface ILuaContext {
}
