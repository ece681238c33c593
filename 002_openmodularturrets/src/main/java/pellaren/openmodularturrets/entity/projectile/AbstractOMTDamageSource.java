package pellaren.openmodularturrets.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * Damage from a turret: it names the turret kind, carries the base's looting level for the victim's drops and
 * credits the base's owner, when in the world, as the one behind it.
 */
public abstract class AbstractOMTDamageSource extends DamageSource {
    private final int lootingLevel;
    private final TurretBase base;
    private final WorldServer world;
    private final Entity target;

    /**
     * @param damageType the turret kind, e.g. "laser_turret"
     * @param projectile whether an entity, a projectile, carried the hit
     */
    protected AbstractOMTDamageSource(String damageType, int lootingLevel, TurretBase base, WorldServer world,
                                      boolean projectile, Entity target) {
        super(damageType);
        this.lootingLevel = lootingLevel;
        this.base = base;
        this.world = world;
        this.target = target;
        if (projectile) {
            setProjectile();
        }
    }

    public int getLootingLevel() {
        return lootingLevel;
    }

    public TurretBase getBase() {
        return base;
    }

    public Entity getTarget() {
        return target;
    }

    @Override
    @Nullable
    public Entity getTrueSource() {
        UUID owner = base.getOwnerOrNull() == null ? null : base.getOwnerOrNull().getId();
        return owner == null ? null : world.playerEntities.stream()
                .filter(player -> player.getUniqueID().equals(owner)).findFirst().orElse(null);
    }
}
