package pellaren.openmodularturrets.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Damage from a turret: it names the turret kind and credits the base's owner, when in the world, as the one
 * behind it.
 */
public abstract class AbstractOMTDamageSource extends DamageSource {
    private final TurretBase base;
    private final WorldServer world;

    /**
     * @param damageType   the turret kind, e.g. "laser_turret"
     * @param lootingLevel the base's looting level, which no handler reads yet
     * @param projectile   whether an entity, a projectile, carried the hit
     * @param target       the entity hit, likewise unread
     */
    protected AbstractOMTDamageSource(String damageType, int lootingLevel, TurretBase base, WorldServer world,
                                      boolean projectile, Entity target) {
        super(damageType);
        this.base = base;
        this.world = world;
        if (projectile) {
            setProjectile();
        }
    }

    public TurretBase getBase() {
        return base;
    }

    @Override
    @Nullable
    public Entity getTrueSource() {
        UUID owner = base.getOwnerOrNull() == null ? null : base.getOwnerOrNull().getId();
        return owner == null ? null : world.playerEntities.stream()
                .filter(player -> player.getUniqueID().equals(owner)).findFirst().orElse(null);
    }
}
