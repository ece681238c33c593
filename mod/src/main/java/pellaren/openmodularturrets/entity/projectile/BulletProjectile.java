/*
 * Names the machine gun type and sets gravity to zero in both constructors, so a bullet keeps its
 * launch direction for its whole life.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The machine gun's bullet: fast and nearly flat. */
public class BulletProjectile extends TurretProjectile {
    public BulletProjectile(World world) {
        super(world);
        // Both constructors need this. Without it, a bullet built this way would fall at the
        // parent's default of 0.03 per tick.
        gravity = 0.0F;
    }

    public BulletProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
        gravity = 0.0F;
    }

    @Override
    protected TurretType type() {
        return TurretType.MACHINE_GUN_TURRET;
    }
}
