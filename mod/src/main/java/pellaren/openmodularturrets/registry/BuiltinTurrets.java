/*
 * Declares the mod's own ammunition and turrets as two lists that are built anew on each call.
 * ammo() pairs each AmmoType with a way to recognise matching stacks and an icon supplier. The
 * recognition is either an item with a metadata value or a predicate on the stack. definitions()
 * pairs each TurretType with a weapon, which is a projectile factory, an area or effect handler,
 * or a configured ray, each with its launch sound. Each turret's base stats come from
 * ConfigLogicSettings.defaultStats when definitions() runs, so they reflect the configuration as
 * it stands at that call.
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

/**
 * The turrets and ammunition the mod registers for itself.
 */
final class BuiltinTurrets {

    /**
     * Prefix for the third AmmoDefinition argument of the two predicate-based entries, which
     * append "6" for potatoes and "0" for disposable ammo.
     */
    private static final String AMMO = "text.openmodularturrets.turret.ammo.";

    /**
     * Only the static factory methods are used, so instances are never created.
     */
    private BuiltinTurrets() {
    }

    // Uses the configured default stats for the turret type.
    private static TurretDefinition turret(TurretType type, TurretWeapon weapon) {
        // Used for turrets that need nothing beyond a type, a weapon and the configured default
        // stats.
        return new TurretDefinition(type, weapon, ConfigLogicSettings.defaultStats(type));
    }

    /**
     * Same stats source as turret(), but returns a builder so a definition can add settings such
     * as an ambient effect before build().
     */
    private static TurretDefinition.Builder builder(TurretType type, TurretWeapon weapon) {
        return TurretDefinition.builder(type, weapon, ConfigLogicSettings.defaultStats(type));
    }

    /**
     * Five ammo types share ammoMetaItem and differ only by metadata 0 to 4, while bolts use
     * ammoBolt with metadata 0. Each item is passed as a supplier, so the ModItems field is read
     * when the supplier runs, not when this list is built.
     */
    static List<AmmoDefinition> ammo() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. Potato
        // ammo accepts both normal and poisonous potatoes but always shows a plain potato as its
        // icon. Disposable ammo accepts any stack whose DisposableAmmo damage is above zero, for
        // example a stack rated 4, and shows a cobblestone stack as its icon.
        return Arrays.asList(
                AmmoDefinition.ofItem(AmmoType.BLAZING_CLAY, () -> ModItems.ammoMetaItem, 0),
                AmmoDefinition.ofItem(AmmoType.BULLET, () -> ModItems.ammoMetaItem, 1),
                AmmoDefinition.ofItem(AmmoType.FERRO_SLUG, () -> ModItems.ammoMetaItem, 2),
                AmmoDefinition.ofItem(AmmoType.GRENADE, () -> ModItems.ammoMetaItem, 3),
                AmmoDefinition.ofItem(AmmoType.ROCKET, () -> ModItems.ammoMetaItem, 4),
                new AmmoDefinition(AmmoType.POTATO,
                        ammo -> ammo.getItem() == Items.POTATO || ammo.getItem() == Items.POISONOUS_POTATO,
                        AMMO + "6",
                        () -> new ItemStack(Items.POTATO)),
                AmmoDefinition.ofItem(AmmoType.BOLT, () -> ModItems.ammoBolt, 0),
                new AmmoDefinition(AmmoType.DISPOSABLE,
                        ammo -> DisposableAmmo.getDamage(ammo) > 0,
                        AMMO + "0",
                        () -> new ItemStack(Blocks.COBBLESTONE)));
    }

    /**
     * Returns fourteen definitions, one per listed TurretType. Only the slowing and railgun
     * turrets go through builder(), because they are the only ones given an ambient dust effect.
     */
    static List<TurretDefinition> definitions() {
        // Each projectile factory receives world, ammo, target and turret but passes on only what
        // its projectile takes. The rocket is the only one given the target, and plasma is the
        // only one not given the ammo. Sounds are reused in places: the crossbow fires with the
        // potato launch sound, and the melee turret uses the slowing sound. Among the rays, the
        // arc draws lightning from the turret tip, the laser and railgun add hit sounds, and only
        // the railgun reacts to blocks it hits.
        return Arrays.asList(
                turret(TurretType.DISPOSABLE_TURRET, ProjectileWeapon.of(ModSounds.disposableLaunchSound,
                        (world, ammo, target, turret) -> new DisposableTurretProjectile(world, ammo, turret))),
                turret(TurretType.POTATO_CANNON_TURRET, ProjectileWeapon.of(ModSounds.potatoLaunchSound,
                        (world, ammo, target, turret) -> new PotatoProjectile(world, ammo, turret))),
                turret(TurretType.CROSSBOW_TURRET, ProjectileWeapon.of(ModSounds.potatoLaunchSound,
                        (world, ammo, target, turret) -> new ArrowProjectile(world, ammo, turret))),
                turret(TurretType.MELEE_TURRET, new AreaWeapon(ModSounds.slowingLaunchSound,
                        EffectWeapons::meleeArea, EffectWeapons::strike)),
                turret(TurretType.MACHINE_GUN_TURRET, ProjectileWeapon.of(ModSounds.machinegunLaunchSound,
                        (world, ammo, target, turret) -> new BulletProjectile(world, ammo, turret))),
                turret(TurretType.INCENDIARY_TURRET, ProjectileWeapon.of(ModSounds.incendiaryLaunchSound,
                        (world, ammo, target, turret) -> new BlazingClayProjectile(world, ammo, turret))),
                turret(TurretType.GRENADE_TURRET, ProjectileWeapon.of(ModSounds.grenadeLaunchSound,
                        (world, ammo, target, turret) -> new GrenadeProjectile(world, ammo, turret))),
                builder(TurretType.SLOWING_TURRET,
                        new EffectWeapon(ModSounds.slowingLaunchSound, EffectWeapons::slow))
                        .ambientEffect(BlockTurret.dust(0.8F, 0.8F, 0.8F, false))
                        .build(),
                turret(TurretType.ROCKET_TURRET, ProjectileWeapon.of(ModSounds.rocketLaunchSound,
                        (world, ammo, target, turret) -> new RocketProjectile(world, target, ammo, turret))),
                turret(TurretType.TELEPORTER_TURRET, new EffectWeapon(ModSounds.teleportLaunchSound,
                        EffectWeapons::teleport)),
                turret(TurretType.ARC_TURRET, RayWeapon.builder(ModSounds.arcLaunchSound, RayProfile.ARC)
                        .color(new ColorOM(0.6F, 0.8F, 1.0F, 0.6F))
                        .duration(3)
                        .lightning()
                        .drawFromTip()
                        .build()),
                turret(TurretType.LASER_TURRET, RayWeapon.builder(ModSounds.laserLaunchSound, RayProfile.LASER)
                        .color(new ColorOM(1.0F, 0.1F, 0.0F, 0.38F))
                        .duration(5)
                        .hitSound(ModSounds.laserHitSound)
                        .build()),
                builder(TurretType.RAILGUN_TURRET,
                        RayWeapon.builder(ModSounds.railgunLaunchSound, RayProfile.RAILGUN)
                                .color(new ColorOM(1.0F, 0.5F, 0.0F, 0.2F))
                                .duration(3)
                                .hitSound(ModSounds.railGunHitSound)
                                .onBlockHit(RayWeapons::railgunBlockHit)
                                .build())
                        .ambientEffect(BlockTurret.dust(0.1F, 0.2F, 0.8F, true))
                        .build(),
                turret(TurretType.PLASMA_TURRET, ProjectileWeapon.of(ModSounds.plasmaLaunchSound,
                        (world, ammo, target, turret) -> new PlasmaProjectile(world, turret))));
    }
}
