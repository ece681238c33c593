/* Stand-in for Minecraft 1.12.2: a kind of saved data. */
package net.minecraft.util.datafix;

public interface IFixType {
}
