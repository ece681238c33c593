package pellaren.openmodularturrets.blockentity.turret;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.ItemCarryingProjectile;
import pellaren.openmodularturrets.entity.projectile.RocketProjectile;
import pellaren.openmodularturrets.entity.projectile.TurretProjectile;
import pellaren.openmodularturrets.registry.ModEntities;
import pellaren.openmodularturrets.registry.ModSounds;

import org.jetbrains.annotations.Nullable;

/**
 * The shell's shooting mechanic for the loaded {@link TurretType}.
 *
 * <p>Projectile-, ray- and effect-based weapons are presented as three data shapes. A projectile
 * factory may return {@code null} when the entity cannot be created.
 */
public record TurretWeapon(Kind kind, @Nullable ProjectileFactory factory, class_3414 launchSound,
                           float speed) {
    /**
     * Every projectile weapon shares this speed, while rays and effects use 0.
     */
    private static final float PROJECTILE_SPEED = 3.0F;

    public enum Kind {
        /**
         * Launches a {@link TurretProjectile}.
         */
        PROJECTILE,
        /**
         * Fires a ray instead of a projectile.
         */
        RAY,
        /**
         * Produces an effect without launching a projectile.
         */
        EFFECT;

        /**
         * Returns true for every kind except {@link #EFFECT}.
         */
        public boolean aims() {
            return this != EFFECT;
        }
    }

    /**
     * Constructs the projectile for a shot. Receives the loaded ammo and the target so that a
     * projectile which needs them can use them. Returns {@code null} when no entity can be created.
     */
    @FunctionalInterface
    public interface ProjectileFactory {
        TurretProjectile create(class_3218 world, @Nullable AmmoDraw ammo, @Nullable class_1297 target);
    }

    /**
     * Resolves the shooting mechanic for a turret type.
     */
    public static TurretWeapon of(TurretType type) {
        // This switch covers every TurretType constant with no default, so adding a type without a
        // case here fails to compile.
        return switch (type) {
            case DISPOSABLE_TURRET -> projectile(ModSounds.DISPOSABLE_LAUNCH,
                    (world, ammo, target) -> withItem(ModEntities.DISPOSABLE.method_5883(world), ammo, class_1802.field_20412));
            case POTATO_CANNON_TURRET -> projectile(ModSounds.POTATO_LAUNCH,
                    (world, ammo, target) -> withItem(ModEntities.POTATO.method_5883(world), ammo, class_1802.field_8567));
            case CROSSBOW_TURRET -> projectile(ModSounds.POTATO_LAUNCH,
                    (world, ammo, target) -> ModEntities.ARROW.method_5883(world));
            case MACHINE_GUN_TURRET -> projectile(ModSounds.MACHINE_GUN_LAUNCH,
                    (world, ammo, target) -> ModEntities.BULLET.method_5883(world));
            case INCENDIARY_TURRET -> projectile(ModSounds.INCENDIARY_LAUNCH,
                    (world, ammo, target) -> ModEntities.BLAZING_CLAY.method_5883(world));
            case GRENADE_TURRET -> projectile(ModSounds.GRENADE_LAUNCH,
                    (world, ammo, target) -> ModEntities.GRENADE.method_5883(world));
            case ROCKET_TURRET -> projectile(ModSounds.ROCKET_LAUNCH, (world, ammo, target) -> {
                RocketProjectile rocket = ModEntities.ROCKET.method_5883(world);
                if (rocket != null) {
                    // Only rockets receive the target, and a null target is passed on unchanged.
                    // The null check means a failed creation returns null instead of throwing.
                    rocket.setTarget(target);
                }
                return rocket;
            });
            case PLASMA_TURRET -> projectile(ModSounds.PLASMA_LAUNCH,
                    (world, ammo, target) -> ModEntities.PLASMA.method_5883(world));
            case MELEE_TURRET -> effect(ModSounds.RELATIVISTIC_LAUNCH);
            case SLOWING_TURRET -> effect(ModSounds.RELATIVISTIC_LAUNCH);
            case TELEPORTER_TURRET -> effect(ModSounds.TELEPORT_LAUNCH);
            case ARC_TURRET -> ray(ModSounds.ARC_LAUNCH);
            case LASER_TURRET -> ray(ModSounds.LASER_LAUNCH);
            case RAILGUN_TURRET -> ray(ModSounds.RAIL_GUN_LAUNCH);
        };
    }

    private static TurretWeapon projectile(class_3414 sound, ProjectileFactory factory) {
        return new TurretWeapon(Kind.PROJECTILE, factory, sound, PROJECTILE_SPEED);
    }

    private static TurretWeapon ray(class_3414 sound) {
        // Rays and effects carry no factory and a speed of 0, so callers must check the kind or
        // the null factory before building a projectile.
        return new TurretWeapon(Kind.RAY, null, sound, 0F);
    }

    private static TurretWeapon effect(class_3414 sound) {
        return new TurretWeapon(Kind.EFFECT, null, sound, 0F);
    }

    /**
     * Seeds a physical carrier with the item it represents.
     */
    private static TurretProjectile withItem(@Nullable ItemCarryingProjectile projectile,
                                             @Nullable AmmoDraw ammo, class_1792 fallback) {
        if (projectile != null) {
            // The ammo's item is used only when it is an item stack. Null ammo, or any other item
            // value, falls back to a new stack of the type's default item.
            projectile.setItem(ammo != null && ammo.item() instanceof class_1799 stack ? stack : new class_1799(fallback));
        }
        // A failed creation yields null here, which the factory contract allows callers to
        // receive.
        return projectile;
    }

    /**
     * This is null for RAY and EFFECT weapons, and only PROJECTILE weapons have a factory.
     */
    public @Nullable ProjectileFactory factory() {
        return factory;
    }
}
