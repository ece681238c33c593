/*
 * A bolt made with no ammo that flies without gravity. On impact it hurts only a struck entity,
 * passing armour piercing as true.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The plasma turret's bolt: it runs on energy alone, flies straight and passes armour. */
public class PlasmaProjectile extends TurretProjectile {
    public PlasmaProjectile(World world) {
        super(world);
        gravity = 0.0F;
    }

    public PlasmaProjectile(World world, TurretBase base) {
        // Passing ItemStack.EMPTY keeps the ammo non-null, the same as the field's default.
        super(world, ItemStack.EMPTY, base);
        gravity = 0.0F;
    }

    @Override
    protected TurretType type() {
        return TurretType.PLASMA_TURRET;
    }

    @Override
    protected void onHit(RayTraceResult result) {
        if (result.entityHit != null) {
            // true is the armorPiercing argument, where the default impact passes false. A block
            // hit does nothing.
            hurt(result.entityHit, damage(), true);
        }
    }
}
