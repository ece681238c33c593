/*
 * Only names the crossbow type, so the bolt keeps the parent projectile's gravity, age limit and
 * default impact, and deals the crossbow's configured damage.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The crossbow's bolt. */
public class ArrowProjectile extends TurretProjectile {
    /**
     * This constructor leaves the ammo empty and the base null, so a bolt made this way hurts
     * nothing on impact.
     */
    public ArrowProjectile(World world) {
        super(world);
    }

    public ArrowProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
    }

    @Override
    protected TurretType type() {
        return TurretType.CROSSBOW_TURRET;
    }
}
