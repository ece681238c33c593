/*
 * Extends the grenade, so its impact is the same area blast. Before each normal tick on the
 * server, it turns its motion part of the way toward its target's middle. Gravity is zero, so only
 * this steering bends its path.
 */
package pellaren.openmodularturrets.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/** The rocket: it steers toward its target while the target lives, and bursts like a grenade. */
public class RocketProjectile extends GrenadeProjectile {
    /** How much of its heading a rocket turns toward the target each tick. */
    private static final double STEER = 0.2D;

    /**
     * Null when the world-only constructor built the rocket or no target was given; the rocket
     * then flies straight.
     */
    @Nullable
    private EntityLivingBase target;

    public RocketProjectile(World world) {
        super(world);
        gravity = 0.0F;
    }

    public RocketProjectile(World world, @Nullable EntityLivingBase target, ItemStack ammo, TurretBase base) {
        super(world, ammo, base);
        this.target = target;
        gravity = 0.0F;
    }

    @Override
    protected TurretType type() {
        return TurretType.ROCKET_TURRET;
    }

    @Override
    public void onUpdate() {
        // Only the server steers. Once the target is dead or missing, steering stops and the last
        // motion is kept.
        if (!world.isRemote && target != null && target.isEntityAlive()) {
            Vec3d motion = new Vec3d(motionX, motionY, motionZ);
            // Aims at half the target's height above its feet, not at its feet.
            Vec3d toTarget = new Vec3d(target.posX - posX, target.posY + target.height / 2 - posY, target.posZ - posZ);
            // Blends 80% of the current direction with 20% of the direction to the target, then
            // normalises. Flying along +x with the target along +z gives (0.8, 0, 0.2), a turn of
            // about 14 degrees that tick.
            Vec3d heading = motion.normalize().scale(1 - STEER).add(toTarget.normalize().scale(STEER)).normalize();
            // Rescaling to the old length keeps the speed the same; only the direction changes.
            Vec3d steered = heading.scale(motion.length());
            motionX = steered.x;
            motionY = steered.y;
            motionZ = steered.z;
        }
        // The parent tick comes after steering, so this tick's move already uses the new motion.
        super.onUpdate();
    }
}
