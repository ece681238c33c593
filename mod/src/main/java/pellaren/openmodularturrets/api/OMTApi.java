package pellaren.openmodularturrets.api;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.AbstractOMTDamageSource;
import pellaren.openmodularturrets.entity.projectile.ArmorBypassDamageSource;
import pellaren.openmodularturrets.entity.projectile.NormalDamageSource;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * OMT's public facade for turret and ammo definitions and turret damage. The lookups are only valid after the turret
 * registry has loaded.
 */
public final class OMTApi {

    private OMTApi() {
    }

    // Turrets
    
    /** All registered turrets. */
    public static Collection<TurretDefinition> turrets() {
        // Throws IllegalStateException until the registry reports it has loaded.
        requireRegistered();
        return TurretRegistry.turrets();
    }

    public static Optional<TurretDefinition> turret(TurretType type) {
        requireRegistered();
        return TurretRegistry.find(type);
    }

    /** The ammo definition registered for a type, if any. */
    public static Optional<AmmoDefinition> ammo(AmmoType type) {
        requireRegistered();
        return TurretRegistry.ammo(type);
    }

    /** The turret's block, or throws if it has none (disabled or requested too early). */
    public static Block block(TurretType type) {
        requireRegistered();
        Block block = TurretRegistry.block(type);
        if (block == null) {
            throw new IllegalStateException("Turret " + type + " has no block (disabled or too early)");
        }
        return block;
    }

    /** The item form of the turret's block. */
    public static Item item(TurretType type) {
        // Never passes null here, because block() throws first.
        return Item.getItemFromBlock(block(type));
    }

    // Damage
    
    /**
     * Can a turret damage this entity?
     */
    public static boolean canDamage(TurretBase base, Entity entity) {
        return TurretDamage.canDamageEntity(entity, Objects.requireNonNull(base, "base"));
    }

    /**
     * Applies one turret hit to {@code target} with an OMT damage source and resets its hurt cooldown.
     * <p>Does nothing when {@code damage <= 0} or the turret is not in a server world.
     */
    public static void hurt(TurretBase turret, Entity target, String damageType, float damage,
                            boolean armorPiercing, @Nullable Entity projectile) {
        // Non-positive damage and client worlds apply nothing: no tags, no attack and no cooldown
        // reset.
        if (damage <= 0 || !(turret.getWorld() instanceof WorldServer)) {
            return;
        }
        WorldServer world = (WorldServer) turret.getWorld();
        int looting = turret.getLogic().getLootingLevel(3);
        // Of projectile, only whether it is non-null reaches the damage source.
        AbstractOMTDamageSource source = armorPiercing
                ? new ArmorBypassDamageSource(damageType, looting, turret, world, projectile != null, target)
                : new NormalDamageSource(damageType, looting, turret, world, projectile != null, target);
        // Players are never tagged. Other targets get their tags before the attack, so the tags
        // are already present while the hit is processed.
        if (!(target instanceof EntityPlayer)) {
            TurretDamage.setTagsForTurretHit(target, turret);
        }
        target.attackEntityFrom(source, damage);
        // Clears the invulnerability window left by this hit, so the next turret hit is not
        // swallowed by the hurt cooldown.
        target.hurtResistantTime = 0;
    }

    private static void requireRegistered() {
        if (!TurretRegistry.isLoaded()) {
            throw new IllegalStateException("Turrets are still being registered");
        }
    }
}
