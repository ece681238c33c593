/*
 * Supplies the built-in ammo and turrets as two fixed-size lists, which TurretLoader registers
 * with ammo first. Each turret pairs a TurretType with a weapon and with the stats
 * ConfigLogicSettings.defaultStats returns at the moment the list is built. Projectile weapons get
 * a factory lambda that makes the projectile entity from world, ammo, target and base. Ray, effect
 * and area weapons are assembled from sounds, method references and builder options. Ammo item
 * lookups sit inside suppliers, so the ModItems fields are read only when a supplier is called.
 */
package pellaren.openmodularturrets.registry;

import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import pellaren.omlib.api.render.ColorOM;
import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.DisposableAmmo;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.RayProfile;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.ArrowProjectile;
import pellaren.openmodularturrets.entity.projectile.BlazingClayProjectile;
import pellaren.openmodularturrets.entity.projectile.BulletProjectile;
import pellaren.openmodularturrets.entity.projectile.DisposableTurretProjectile;
import pellaren.openmodularturrets.entity.projectile.GrenadeProjectile;
import pellaren.openmodularturrets.entity.projectile.PlasmaProjectile;
import pellaren.openmodularturrets.entity.projectile.PotatoProjectile;
import pellaren.openmodularturrets.entity.projectile.RocketProjectile;
import pellaren.openmodularturrets.sound.ModSounds;
import pellaren.openmodularturrets.tileentity.turret.EffectWeapons;
import pellaren.openmodularturrets.tileentity.turret.RayWeapons;

final class BuiltinTurrets {
    /**
     * Prefix for the strings passed to the two full AmmoDefinition constructors below, completed
     * there with the suffix "6" or "0".
     */
    private static final String AMMO = "text.openmodularturrets.turret.ammo.";

    private BuiltinTurrets() {}

    /**
     * Shortcut for turrets that need no extra options. defaultStats is called anew for each turret
     * every time definitions() runs.
     */
    private static TurretDefinition turret(TurretType type, TurretWeapon weapon) {
        return new TurretDefinition(type, weapon, ConfigLogicSettings.defaultStats(type));
    }

    /**
     * Same stats lookup as turret(), but returns the builder so options such as ambientEffect can
     * be added before build().
     */
    private static TurretDefinition.Builder builder(TurretType type, TurretWeapon weapon) {
        return TurretDefinition.builder(type, weapon, ConfigLogicSettings.defaultStats(type));
    }

    /**
     * Returns eight entries in a new list on each call. BLAZING_CLAY through ROCKET share
     * ammoMetaItem with the integers 0 to 4, and BOLT uses ammoBolt with 0. POTATO and DISPOSABLE
     * supply their own match predicate and string, plus a stack supplier that makes a fresh
     * ItemStack on every call.
     */
    static List<AmmoDefinition> ammo() {
        // POTATO matches when the stack's func_77973_b() result is one of two Items constants,
        // compared by reference. DISPOSABLE matches only when DisposableAmmo.getDamage is
        // positive, so a result of zero is rejected.
        return Arrays.asList(
                AmmoDefinition.ofItem(AmmoType.BLAZING_CLAY, () -> ModItems.ammoMetaItem, 0),
                AmmoDefinition.ofItem(AmmoType.BULLET, () -> ModItems.ammoMetaItem, 1),
                AmmoDefinition.ofItem(AmmoType.FERRO_SLUG, () -> ModItems.ammoMetaItem, 2),
                AmmoDefinition.ofItem(AmmoType.GRENADE, () -> ModItems.ammoMetaItem, 3),
                AmmoDefinition.ofItem(AmmoType.ROCKET, () -> ModItems.ammoMetaItem, 4),
                new AmmoDefinition(AmmoType.POTATO,
                        stack -> stack.func_77973_b() == Items.field_151174_bG
                                || stack.func_77973_b() == Items.field_151170_bI,
                        AMMO + "6", () -> new ItemStack(Items.field_151174_bG)),
                AmmoDefinition.ofItem(AmmoType.BOLT, () -> ModItems.ammoBolt, 0),
                new AmmoDefinition(AmmoType.DISPOSABLE, stack -> DisposableAmmo.getDamage(stack) > 0,
                        AMMO + "0", () -> new ItemStack(Blocks.field_150347_e)));
    }

    /**
     * Fourteen turrets, registered in this order. Rocket is the only factory that passes target to
     * its projectile. Plasma passes neither ammo nor target. Crossbow reuses the potato launch
     * sound. Slowing and railgun go through builder() to attach a dust ambientEffect, so railgun
     * calls build() twice: once for its RayWeapon and once for its TurretDefinition.
     */
    static List<TurretDefinition> definitions() {
        // Arc is the only ray weapon using lightning() and drawFromTip(). Laser and railgun add a
        // hit sound instead, and only railgun adds onBlockHit handling.
        return Arrays.asList(
                turret(TurretType.DISPOSABLE_TURRET, ProjectileWeapon.of(ModSounds.disposableLaunchSound,
                        (world, ammo, target, base) -> new DisposableTurretProjectile(world, ammo, base))),
                turret(TurretType.POTATO_CANNON_TURRET, ProjectileWeapon.of(ModSounds.potatoLaunchSound,
                        (world, ammo, target, base) -> new PotatoProjectile(world, ammo, base))),
                turret(TurretType.CROSSBOW_TURRET, ProjectileWeapon.of(ModSounds.potatoLaunchSound,
                        (world, ammo, target, base) -> new ArrowProjectile(world, ammo, base))),
                turret(TurretType.MELEE_TURRET, new AreaWeapon(
                        ModSounds.slowingLaunchSound, EffectWeapons::meleeArea, EffectWeapons::strike)),
                turret(TurretType.MACHINE_GUN_TURRET, ProjectileWeapon.of(ModSounds.machinegunLaunchSound,
                        (world, ammo, target, base) -> new BulletProjectile(world, ammo, base))),
                turret(TurretType.INCENDIARY_TURRET, ProjectileWeapon.of(ModSounds.incendiaryLaunchSound,
                        (world, ammo, target, base) -> new BlazingClayProjectile(world, ammo, base))),
                turret(TurretType.GRENADE_TURRET, ProjectileWeapon.of(ModSounds.grenadeLaunchSound,
                        (world, ammo, target, base) -> new GrenadeProjectile(world, ammo, base))),
                builder(TurretType.SLOWING_TURRET, new EffectWeapon(
                        ModSounds.slowingLaunchSound, EffectWeapons::slow))
                        .ambientEffect(BlockTurret.dust(0.8F, 0.8F, 0.8F, false)).build(),
                turret(TurretType.ROCKET_TURRET, ProjectileWeapon.of(ModSounds.rocketLaunchSound,
                        (world, ammo, target, base) -> new RocketProjectile(world, target, ammo, base))),
                turret(TurretType.TELEPORTER_TURRET, new EffectWeapon(
                        ModSounds.teleportLaunchSound, EffectWeapons::teleport)),
                turret(TurretType.ARC_TURRET, RayWeapon.builder(ModSounds.arcLaunchSound, RayProfile.ARC)
                        .color(new ColorOM(0.6F, 0.8F, 1.0F, 0.6F))
                        .duration(3).lightning().drawFromTip().build()),
                turret(TurretType.LASER_TURRET, RayWeapon.builder(ModSounds.laserLaunchSound, RayProfile.LASER)
                        .color(new ColorOM(1.0F, 0.1F, 0.0F, 0.38F))
                        .duration(5).hitSound(ModSounds.laserHitSound).build()),
                builder(TurretType.RAILGUN_TURRET, RayWeapon.builder(ModSounds.railgunLaunchSound, RayProfile.RAILGUN)
                        .color(new ColorOM(1.0F, 0.5F, 0.0F, 0.2F))
                        .duration(3).hitSound(ModSounds.railGunHitSound)
                        .onBlockHit(RayWeapons::railgunBlockHit).build())
                        .ambientEffect(BlockTurret.dust(0.1F, 0.2F, 0.8F, true)).build(),
                turret(TurretType.PLASMA_TURRET, ProjectileWeapon.of(ModSounds.plasmaLaunchSound,
                        (world, ammo, target, base) -> new PlasmaProjectile(world, base))));
    }
}
