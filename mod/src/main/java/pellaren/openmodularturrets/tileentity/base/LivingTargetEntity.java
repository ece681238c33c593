/*
 * Wraps a living game entity as a core TargetEntity and answers each query by reading the entity
 * at call time. The wrapper holds only the entity reference, so it reflects current position,
 * health and state. Player-specific answers cast to EntityPlayer after an instanceof check and
 * give empty or false for anything else. Category, ownership and horse taming are likewise decided
 * by type checks on the wrapped entity.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntityAmbientCreature;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.UsernameCache;

import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;

/**
 * A live wrapper of one game entity, handed to the core so targeting decides over plain
 * values instead of reaching into the game's entity API itself.
 */
public class LivingTargetEntity extends TargetEntity {

    private final EntityLivingBase entity;

    public LivingTargetEntity(final EntityLivingBase entity) {
        this.entity = entity;
    }

    /**
     * Hands adapter code the raw entity; TurretBaseWorld.warnPlayer uses it to reach the
     * server-side player behind a target.
     */
    public EntityLivingBase getEntity() {
        return entity;
    }

    @Override
    public int getId() {
        return entity.getEntityId();
    }

    /**
     * Players get a fixed id instead of a registry lookup. Any other entity whose type has no
     * registry key yields an empty string rather than null.
     */
    @Override
    public String getTypeId() {
        if (entity instanceof EntityPlayer) {
            return "minecraft:player";
        }
        final ResourceLocation key = EntityList.getKey(entity);
        return key == null ? "" : key.toString();
    }

    @Override
    public double getX() {
        return entity.posX;
    }

    @Override
    public double getY() {
        return entity.posY;
    }

    @Override
    public double getZ() {
        return entity.posZ;
    }

    @Override
    public double getEyeHeight() {
        return entity.getEyeHeight();
    }

    @Override
    public float getHealth() {
        return entity.getHealth();
    }

    @Override
    public float getMaxHealth() {
        return entity.getMaxHealth();
    }

    @Override
    public int getArmor() {
        return entity.getTotalArmorValue();
    }

    @Override
    public boolean isAlive() {
        return entity.isEntityAlive();
    }

    /**
     * Builds a new PlayerInfo on each call from the player's UUID, name and operator status as
     * PlayerUtil reports it; non-players give empty.
     */
    @Override
    public Optional<PlayerInfo> getPlayer() {
        if (!(entity instanceof EntityPlayer)) {
            return Optional.empty();
        }
        final EntityPlayer player = (EntityPlayer) entity;
        return Optional.of(new PlayerInfo(player.getUniqueID(), player.getName(), PlayerUtil.isPlayerOP(player)));
    }

    @Override
    public boolean isCreativeOrSpectator() {
        return entity instanceof EntityPlayer
                && (((EntityPlayer) entity).isCreative() || ((EntityPlayer) entity).isSpectator());
    }

    @Override
    public boolean isTamedHorse() {
        return entity instanceof AbstractHorse && ((AbstractHorse) entity).isTame();
    }

    @Override
    public boolean hasSlowness() {
        return entity.isPotionActive(MobEffects.SLOWNESS);
    }

    /**
     * The monster check runs first, so an entity that counts as a monster is MONSTER even if it
     * also extends EntityAnimal. The false argument to isCreatureType is its spawn-count flag.
     */
    @Override
    public EntityCategory getCategory() {
        if (entity.isCreatureType(EnumCreatureType.MONSTER, false)) {
            return EntityCategory.MONSTER;
        }
        if (entity instanceof EntityAnimal || entity instanceof EntityAmbientCreature) {
            return EntityCategory.PASSIVE;
        }
        return EntityCategory.OTHER;
    }

    /**
     * Empty for entities that cannot have an owner or currently have none. An owner whose name is
     * not in the username cache still counts, with an empty name.
     */
    @Override
    public Optional<PlayerIdentity> getOwner() {
        if (!(entity instanceof IEntityOwnable)) {
            return Optional.empty();
        }
        final UUID owner = ((IEntityOwnable) entity).getOwnerId();
        if (owner == null) {
            return Optional.empty();
        }
        final String name = UsernameCache.getLastKnownUsername(owner);
        return Optional.of(new PlayerIdentity(owner, name == null ? "" : name));
    }
}
