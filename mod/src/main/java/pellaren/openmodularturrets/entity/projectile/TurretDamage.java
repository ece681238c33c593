package pellaren.openmodularturrets.entity.projectile;

import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.openmodularturrets.core.security.DamageRules;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.reference.Reference;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * What a turret may hurt, decided by the base's trust roster, the mark a turret hit leaves on its victim, and the
 * kills a base counts.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class TurretDamage {
    /** The entity data key under which a hit victim records the base that hit it last. */
    public static final String TAG = "openmodularturrets:turretHit";

    private TurretDamage() {
    }

    public static boolean canDamageEntity(Entity entity, TurretBase base) {
        return DamageRules.canDamage(Optional.of(base.getTrustManager().core()), victim(entity));
    }

    private static DamageRules.Victim victim(Entity entity) {
        if (entity instanceof IProjectile) {
            return new DamageRules.Victim.Projectile();
        }
        if (entity instanceof EntityPlayer) {
            return new DamageRules.Victim.Player(new PlayerIdentity(entity.getUniqueID(), entity.getName()));
        }
        if (entity instanceof IEntityOwnable && ((IEntityOwnable) entity).getOwnerId() != null) {
            return new DamageRules.Victim.Pet(new PlayerIdentity(((IEntityOwnable) entity).getOwnerId(), ""));
        }
        return new DamageRules.Victim.Other();
    }

    /** Records on the victim which base hit it and when, as its last turret hit. */
    public static void setTagsForTurretHit(Entity entity, TurretBase base) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setLong("base", base.getPos().toLong());
        tag.setInteger("dimension", base.getWorld().provider.getDimension());
        entity.getEntityData().setTag(TAG, tag);
    }

    /**
     * A victim killed by a turret's damage, or dying otherwise after a turret hit it (burning, say), counts as a kill
     * of that base.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        Entity victim = event.getEntityLiving();
        if (victim.world.isRemote) {
            return;
        }
        TurretBase base = null;
        if (event.getSource() instanceof AbstractOMTDamageSource) {
            base = ((AbstractOMTDamageSource) event.getSource()).getBase();
        } else if (victim.getEntityData().hasKey(TAG)) {
            NBTTagCompound tag = victim.getEntityData().getCompoundTag(TAG);
            TileEntity tile = victim.world.provider.getDimension() == tag.getInteger("dimension")
                    ? victim.world.getTileEntity(BlockPos.fromLong(tag.getLong("base"))) : null;
            base = tile instanceof TurretBase ? (TurretBase) tile : null;
        }
        if (base != null && !base.isInvalid()) {
            base.getLogic().addKill(victim instanceof EntityPlayer);
        }
    }
}
