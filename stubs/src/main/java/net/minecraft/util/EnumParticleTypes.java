/* Stand-in for Minecraft 1.12.2: the particle kinds the mod spawns. */
package net.minecraft.util;

public enum EnumParticleTypes {
    SMOKE_NORMAL, SMOKE_LARGE, FLAME, PORTAL, REDSTONE, CRIT, SPELL_WITCH
}
