/*
 * Replaces the default impact with one that sets the struck entity alight, and only after the hurt
 * succeeds, so an entity the base may not damage is neither hurt nor burned.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The incendiary turret's blazing clay: it sets what it hurts on fire. */
public class BlazingClayProjectile extends TurretProjectile {
    private static final int BURN_SECONDS = 5;

    public BlazingClayProjectile(World world) {
        super(world);
    }

    public BlazingClayProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
    }

    @Override
    protected TurretType type() {
        return TurretType.INCENDIARY_TURRET;
    }

    @Override
    protected void onHit(RayTraceResult result) {
        // A block hit leaves entityHit null and does nothing. hurt returns false when there is no
        // base or the trust rules forbid the target, and the fire is then skipped.
        if (result.entityHit != null && hurt(result.entityHit, damage(), false)) {
            // setFire counts in seconds, so this is 100 game ticks.
            result.entityHit.setFire(BURN_SECONDS);
        }
    }
}
