/* Stand-in for Minecraft 1.12.2: the status effects the mod uses. */
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    public static final Potion SLOWNESS = new Potion().setRegistryName("minecraft", "slowness");
    public static final Potion WEAKNESS = new Potion().setRegistryName("minecraft", "weakness");
}
