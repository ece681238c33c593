/*
 * Wraps a living entity so targeting code can ask about position, health, armor, player status,
 * ownership and category without handling game types itself. Only a reference is kept, so every
 * getter reads the entity's values at the moment it is called. getEntity hands the raw entity back
 * for callers that need it; warnPlayer in TurretBaseWorld uses it to reach the server-side player.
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

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;

/**
 * {@link TargetEntity} view of an {@link EntityLivingBase}. {@link #getCategory()} treats monster creature types
 * as monsters, animals and ambient creatures as passive, and everything else as other.
 */
public class LivingTargetEntity extends TargetEntity {

    private final EntityLivingBase entity;

    public LivingTargetEntity(EntityLivingBase entity) {
        this.entity = entity;
    }

    public EntityLivingBase getEntity() {
        return entity;
    }

    @Override
    public int getId() {
        return entity.func_145782_y();
    }

    @Override
    public String getTypeId() {
        // Players are answered with a fixed id before the registry lookup. An entity with no
        // registry key falls back to an empty string rather than null.
        if (entity instanceof EntityPlayer) {
            return "minecraft:player";
        }
        ResourceLocation key = EntityList.func_191301_a(entity);
        return key == null ? "" : key.toString();
    }

    @Override
    public double getX() {
        return entity.field_70165_t;
    }

    @Override
    public double getY() {
        return entity.field_70163_u;
    }

    @Override
    public double getZ() {
        return entity.field_70161_v;
    }

    @Override
    public double getEyeHeight() {
        return entity.func_70047_e();
    }

    @Override
    public float getHealth() {
        return entity.func_110143_aJ();
    }

    @Override
    public float getMaxHealth() {
        return entity.func_110138_aP();
    }

    @Override
    public int getArmor() {
        return entity.func_70658_aO();
    }

    @Override
    public boolean isAlive() {
        return entity.func_70089_S();
    }

    @Override
    public Optional<PlayerInfo> getPlayer() {
        // Only players produce a PlayerInfo. It is built from two values read from the player and
        // from whether PlayerUtil reports that player as an operator.
        if (!(entity instanceof EntityPlayer)) {
            return Optional.empty();
        }
        EntityPlayer player = (EntityPlayer) entity;
        return Optional.of(new PlayerInfo(player.func_110124_au(), player.func_70005_c_(),
                PlayerUtil.isPlayerOP(player)));
    }

    @Override
    public boolean isCreativeOrSpectator() {
        // Both flags are read only after the player check, so any non-player gives false.
        return entity instanceof EntityPlayer
                && (((EntityPlayer) entity).func_184812_l_() || ((EntityPlayer) entity).func_175149_v());
    }

    @Override
    public boolean isTamedHorse() {
        // True only for a horse-family entity with the flag set; other entity types always give
        // false here.
        return entity instanceof AbstractHorse && ((AbstractHorse) entity).func_110248_bS();
    }

    @Override
    public boolean hasSlowness() {
        return entity.func_70644_a(MobEffects.field_76421_d);
    }

    @Override
    public EntityCategory getCategory() {
        // The monster test runs first. An entity that matches the monster creature type is
        // therefore MONSTER even if it is also an EntityAnimal or EntityAmbientCreature.
        if (entity.isCreatureType(EnumCreatureType.MONSTER, false)) {
            return EntityCategory.MONSTER;
        }
        if (entity instanceof EntityAnimal || entity instanceof EntityAmbientCreature) {
            return EntityCategory.PASSIVE;
        }
        return EntityCategory.OTHER;
    }

    /** The owner of an {@link IEntityOwnable} entity, if it has one. */
    @Override
    public Optional<PlayerIdentity> getOwner() {
        // Entities that cannot be owned, and ownable ones with a null owner UUID, both report no
        // owner.
        if (!(entity instanceof IEntityOwnable)) {
            return Optional.empty();
        }
        UUID owner = ((IEntityOwnable) entity).func_184753_b();
        if (owner == null) {
            return Optional.empty();
        }
        // The cache returns null for a UUID it does not know.
        String name = UsernameCache.getLastKnownUsername(owner);
        // An owner whose name the cache lacks is still reported by UUID, with an empty name.
        return Optional.of(new PlayerIdentity(owner, name == null ? "" : name));
    }
}
