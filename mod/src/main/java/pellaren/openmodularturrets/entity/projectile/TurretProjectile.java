package pellaren.openmodularturrets.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

import pellaren.openmodularturrets.api.OMTApi;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * A projectile a turret fires. It carries the ammo it was made from and the base that fired it, and on impact hurts
 * what it hits for its turret type's damage, raised by the base's damage amplifiers.
 */
public abstract class TurretProjectile extends EntityThrowable {
    /** A projectile that has hit nothing by then falls apart. */
    private static final int MAX_AGE = 100;

    /** The fall speed gained per tick. */
    public float gravity = 0.03F;
    protected ItemStack ammo = ItemStack.EMPTY;
    @Nullable
    protected TurretBase base;
    @Nullable
    private HitHandler hitHandler;

    /** Replaces what a projectile's impact does. */
    @FunctionalInterface
    public interface HitHandler {
        void onHit(TurretProjectile projectile, RayTraceResult result);
    }

    /** For the game to make the entity, e.g. on a client. */
    protected TurretProjectile(World world) {
        super(world);
    }

    protected TurretProjectile(World world, ItemStack ammo, TurretBase base) {
        super(world);
        this.ammo = ammo;
        this.base = base;
    }

    /** The turret type whose damage this projectile deals. */
    protected abstract TurretType type();

    public void setHitHandler(@Nullable HitHandler hitHandler) {
        this.hitHandler = hitHandler;
    }

    @Nullable
    public TurretBase getBase() {
        return base;
    }

    @Override
    protected float getGravityVelocity() {
        return gravity;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (ticksExisted > MAX_AGE) {
            setDead();
        }
    }

    @Override
    protected void onImpact(RayTraceResult result) {
        if (world.isRemote) {
            return;
        }
        if (hitHandler != null) {
            hitHandler.onHit(this, result);
        } else {
            onHit(result);
        }
        setDead();
    }

    /** What the impact does by default: the struck entity takes the damage. */
    protected void onHit(RayTraceResult result) {
        if (result.entityHit != null) {
            hurt(result.entityHit, damage(), false);
        }
    }

    /** The turret type's damage with the base's amplifiers. */
    protected float damage() {
        float damage = ConfigLogicSettings.INSTANCE.turret(type()).baseDamage();
        return base == null ? damage : (float) (damage * (1 + base.getLogic().getDamageAmpBonus(type())));
    }

    /** Hurts an entity the base may damage; returns whether it may. */
    protected boolean hurt(Entity entity, float damage, boolean armorPiercing) {
        if (base == null || !TurretDamage.canDamageEntity(entity, base)) {
            return false;
        }
        OMTApi.hurt(base, entity, type().getPath(), damage, armorPiercing, this);
        return true;
    }
}
