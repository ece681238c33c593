/* Stand-in for Minecraft 1.12.2: a value with a name for block states and files. */
package net.minecraft.util;

public interface IStringSerializable {
    String getName();
}
