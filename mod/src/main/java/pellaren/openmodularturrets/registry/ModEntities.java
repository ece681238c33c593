/*
 * Registers the mod's eight projectile entity types with Forge's EntityRegistry so they can be
 * spawned and synced, each under a registry name and a mod-local numeric id. The caller supplies
 * the mod instance that Forge ties these registrations to, and the class keeps no state of its
 * own.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import pellaren.openmodularturrets.entity.projectile.ArrowProjectile;
import pellaren.openmodularturrets.entity.projectile.BlazingClayProjectile;
import pellaren.openmodularturrets.entity.projectile.BulletProjectile;
import pellaren.openmodularturrets.entity.projectile.DisposableTurretProjectile;
import pellaren.openmodularturrets.entity.projectile.GrenadeProjectile;
import pellaren.openmodularturrets.entity.projectile.PlasmaProjectile;
import pellaren.openmodularturrets.entity.projectile.PotatoProjectile;
import pellaren.openmodularturrets.entity.projectile.RocketProjectile;

/**
 * Holds only a static entry point, so nothing here needs an instance of this class.
 */
public class ModEntities {
    /**
     * The numeric ids (1, 2, 3, 5 to 9) and names identify each entity type for this mod.
     * Changing them alters how projectiles are matched between client and server. Each entry uses
     * tracking range 64, update frequency 64 and velocity updates on.
     */
    public static void registerProjectiles(Object instance) {
        // Arguments run as registry key, entity class, entity name, id, owning mod, tracking range
        // in blocks, update interval in ticks, then velocity updates. The same text serves as both
        // the key and the name, so a rename must change both to keep them matching.
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:rocketProjectile"), RocketProjectile.class, "openmodularturrets:rocketProjectile", 1, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:grenadeProjectile"), GrenadeProjectile.class, "openmodularturrets:grenadeProjectile", 2, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:bulletProjectile"), BulletProjectile.class, "openmodularturrets:bulletProjectile", 3, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:blazingClayProjectile"), BlazingClayProjectile.class, "openmodularturrets:blazingClayProjectile", 5, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:plasmaProjectile"), PlasmaProjectile.class, "openmodularturrets:plasmaProjectile", 6, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:arrowProjectile"), ArrowProjectile.class, "openmodularturrets:arrowProjectile", 7, instance, 64, 64, true);
        // The key and name use "disposableProjectile" while the class is
        // DisposableTurretProjectile, so this string, not the class name, is what identifies the
        // entity.
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:disposableProjectile"), DisposableTurretProjectile.class, "openmodularturrets:disposableProjectile", 8, instance, 64, 64, true);
        EntityRegistry.registerModEntity(new ResourceLocation("openmodularturrets:potatoProjectile"), PotatoProjectile.class, "openmodularturrets:potatoProjectile", 9, instance, 64, 64, true);
    }
}
