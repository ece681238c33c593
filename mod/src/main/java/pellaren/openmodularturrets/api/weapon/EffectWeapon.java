package pellaren.openmodularturrets.api.weapon;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * A weapon that puts an effect on its target; the head does not turn.
 */
public record EffectWeapon(SoundEvent launchSound, Effect effect) implements TurretWeapon {

    @Override
    public boolean aims() {
        return false;
    }

    @FunctionalInterface
    public interface Effect {
        void apply(WorldServer world, TurretTileEntity turret, TurretBase base, EntityLivingBase target);
    }
}
