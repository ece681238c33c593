/* Stand-in for Minecraft 1.12.2: the cause of damage. */
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
    private boolean unblockable;

    public DamageSource(String damageType) {
    }

    public DamageSource setDamageBypassesArmor() {
        unblockable = true;
        return this;
    }

    /**
     * Sets no flag here; the game marks the source as a projectile.
     */
    public DamageSource setProjectile() {
        return this;
    }

    public boolean isUnblockable() { return unblockable; }
    @Nullable public Entity getTrueSource() { return null; }
}
