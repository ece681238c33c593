package pellaren.openmodularturrets.api.weapon;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

import pellaren.openmodularturrets.entity.projectile.TurretProjectile;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * A weapon that launches projectiles.
 *
 * @param hitHandler what a hit does instead of the projectile's own impact, or null
 * @param speed      the launch speed, blocks per tick
 */
public record ProjectileWeapon(SoundEvent launchSound, Factory factory, @Nullable TurretProjectile.HitHandler hitHandler,
                               float speed) implements TurretWeapon {

    /** The launch speed of built-in projectiles. */
    public static final float DEFAULT_SPEED = 3.0F;

    public static ProjectileWeapon of(SoundEvent launchSound, Factory factory) {
        return new ProjectileWeapon(launchSound, factory, null, DEFAULT_SPEED);
    }

    @Override
    public boolean aims() {
        return true;
    }

    /** Makes one projectile for a shot; null skips it. */
    @FunctionalInterface
    public interface Factory {
        @Nullable
        TurretProjectile create(World world, ItemStack ammo, @Nullable EntityLivingBase target, TurretBase base);
    }
}
