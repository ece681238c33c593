/*
 * Builds turret damage exactly as the parent does and then turns on armour bypass, so owner credit
 * and the optional projectile flag carry over unchanged.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** Turret damage that passes armour. */
public class ArmorBypassDamageSource extends AbstractOMTDamageSource {
    public ArmorBypassDamageSource(String damageType, int lootingLevel, TurretBase base, WorldServer world,
                                   boolean projectile, Entity target) {
        super(damageType, lootingLevel, base, world, projectile, target);
        // This runs after the super call, so it adds to whatever projectile flag the parent
        // constructor has already set.
        setDamageBypassesArmor();
    }
}
