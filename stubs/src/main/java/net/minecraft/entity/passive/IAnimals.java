/* Stand-in for Minecraft 1.12.2: marks animals. */
package net.minecraft.entity.passive;

public interface IAnimals {
}
