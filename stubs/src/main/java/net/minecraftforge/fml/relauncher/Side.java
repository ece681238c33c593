/* Stand-in for Forge 1.12.2: the logical side. */
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
