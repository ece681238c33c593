/*
 * Adds the item's bonus from the disposable ammo list to the usual damage. Everything else,
 * including impact and gravity, comes from the parent projectile.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.ItemClassifier;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The disposable turret's thrown junk: the ammo list's damage bonus for the item comes on top. */
public class DisposableTurretProjectile extends TurretProjectile {
    public DisposableTurretProjectile(World world) {
        super(world);
    }

    public DisposableTurretProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
    }

    @Override
    protected TurretType type() {
        return TurretType.DISPOSABLE_TURRET;
    }

    @Override
    protected float damage() {
        // The bonus goes on after the amplifiers have already multiplied the configured damage, so
        // the amplifiers do not scale it. For example, a base damage of 2 with a 50% amplifier and
        // a bonus of 3 gives 2 × 1.5 + 3 = 6.
        return super.damage() + ItemClassifier.getDisposableDamageBonus(ammo);
    }
}
