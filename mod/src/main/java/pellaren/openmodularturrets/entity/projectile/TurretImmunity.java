package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Who turret effects (slowing, teleporting) leave alone: bosses, and players in creative or spectator mode.
 */
public final class TurretImmunity {
    private TurretImmunity() {
    }

    public static boolean isImmune(EntityLivingBase entity) {
        return !entity.isNonBoss() || entity instanceof EntityPlayer
                && (((EntityPlayer) entity).isCreative() || ((EntityPlayer) entity).isSpectator());
    }
}
