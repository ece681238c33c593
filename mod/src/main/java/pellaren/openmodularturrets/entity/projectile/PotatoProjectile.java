/*
 * Only names the potato cannon type. Flight, gravity, age limit and impact all come from the
 * parent projectile.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The potato cannon's potato. */
public class PotatoProjectile extends TurretProjectile {
    /**
     * This constructor leaves the base null, so such a potato hurts nothing when it lands.
     */
    public PotatoProjectile(World world) {
        super(world);
    }

    public PotatoProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
    }

    @Override
    protected TurretType type() {
        return TurretType.POTATO_CANNON_TURRET;
    }
}
