/* Stand-in for Minecraft 1.12.2: a thrown entity: it flies by its motion, slowed by drag and pulled down by
   gravity, and impacts the first block or entity in its path. */
package net.minecraft.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IProjectile;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity implements IProjectile {
    public EntityThrowable(World world) {
        super(world);
        setSize(0.25F, 0.25F);
    }

    protected float getGravityVelocity() { return 0.03F; }

    protected abstract void onImpact(RayTraceResult result);

    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        x = x / length + rand.nextGaussian() * 0.0075D * inaccuracy;
        y = y / length + rand.nextGaussian() * 0.0075D * inaccuracy;
        z = z / length + rand.nextGaussian() * 0.0075D * inaccuracy;
        motionX = x * velocity;
        motionY = y * velocity;
        motionZ = z * velocity;
        // Unlike vanilla, rotationPitch is left unchanged here.
        rotationYaw = (float) Math.toDegrees(Math.atan2(x, z));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        Vec3d from = new Vec3d(posX, posY, posZ);
        Vec3d to = new Vec3d(posX + motionX, posY + motionY, posZ + motionZ);
        RayTraceResult hit = world.rayTraceBlocks(from, to);
        if (hit != null) {
            to = hit.hitVec;
        }
        Entity struck = entityOnPath(from, to);
        if (struck != null) {
            hit = new RayTraceResult(struck);
        }
        if (hit != null) {
            onImpact(hit);
            if (isDead) {
                return;
            }
        }
        setPosition(posX + motionX, posY + motionY, posZ + motionZ);
        // Drag is 0.99 even in water here, where vanilla uses 0.8.
        motionX *= 0.99D;
        motionY *= 0.99D;
        motionZ *= 0.99D;
        if (!hasNoGravity()) {
            motionY -= getGravityVelocity();
        }
    }

    @Nullable
    private Entity entityOnPath(Vec3d from, Vec3d to) {
        AxisAlignedBB sweep = getEntityBoundingBox().expand(motionX, motionY, motionZ).grow(1.0D);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        // The thrower is not skipped here, while vanilla ignores it during the first ticks of
        // flight.
        for (Entity entity : world.getEntitiesInAABBexcluding(this, sweep, null)) {
            if (!entity.canBeCollidedWith()) {
                continue;
            }
            AxisAlignedBB box = entity.getEntityBoundingBox().grow(0.3D);
            RayTraceResult intercept = box.calculateIntercept(from, to);
            double distance = box.contains(from) ? 0 : intercept == null ? Double.MAX_VALUE : from.distanceTo(intercept.hitVec);
            if (distance < best) {
                best = distance;
                nearest = entity;
            }
        }
        return nearest;
    }
}
