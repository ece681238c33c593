/*
 * Replaces the default impact with an area blast. Each living entity in a box around the hit point
 * takes the same damage, within the base's trust rules, whether or not it was the entity struck.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The grenade: it bursts where it lands, hurting everything the base may hurt around it; blocks are spared. */
public class GrenadeProjectile extends TurretProjectile {
    protected static final double BLAST_RADIUS = 3.0D;

    public GrenadeProjectile(World world) {
        super(world);
    }

    public GrenadeProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
    }

    @Override
    protected TurretType type() {
        return TurretType.GRENADE_TURRET;
    }

    @Override
    protected void onHit(RayTraceResult result) {
        // A zero-size box at the hit point, grown by 3 on every side, makes a 6-block cube. A hit
        // at (10, 64, 10) covers x 7–13, y 61–67 and z 7–13. It is a cube, not a sphere, so its
        // corners reach past 3 blocks.
        AxisAlignedBB blast = new AxisAlignedBB(result.hitVec.x, result.hitVec.y, result.hitVec.z,
                result.hitVec.x, result.hitVec.y, result.hitVec.z).grow(BLAST_RADIUS);
        // Computed once, so every entity in the blast takes the same amount.
        float damage = damage();
        for (EntityLivingBase entity : world.getEntitiesWithinAABB(EntityLivingBase.class, blast)) {
            // Not armour piercing. The damage is named after type(), so a rocket, which inherits
            // this blast, reports as a rocket.
            hurt(entity, damage, false);
        }
    }
}
