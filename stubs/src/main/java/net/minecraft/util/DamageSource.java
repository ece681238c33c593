/* Stand-in for Minecraft 1.12.2: the cause of damage. */
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld").setDamageBypassesArmor();
    public static final DamageSource MAGIC = new DamageSource("magic").setDamageBypassesArmor();

    public final String damageType;
    private boolean unblockable;
    private boolean projectile;
    private boolean fire;
    private boolean explosion;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    public DamageSource setDamageBypassesArmor() {
        unblockable = true;
        return this;
    }

    public DamageSource setProjectile() {
        projectile = true;
        return this;
    }

    public DamageSource setFireDamage() {
        fire = true;
        return this;
    }

    public DamageSource setExplosion() {
        explosion = true;
        return this;
    }

    public boolean isUnblockable() { return unblockable; }
    public boolean isProjectile() { return projectile; }
    public boolean isFireDamage() { return fire; }
    public boolean isExplosion() { return explosion; }
    public String getDamageType() { return damageType; }
    @Nullable public Entity getTrueSource() { return null; }
    @Nullable public Entity getImmediateSource() { return null; }
}
