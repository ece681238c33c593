package pellaren.openmodularturrets.api.weapon;

import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * A weapon that strikes everything within reach of the turret, without a target of the base's choosing.
 *
 * @param area the reach of a turret
 */
public record AreaWeapon(SoundEvent launchSound, Function<TurretTileEntity, AxisAlignedBB> area, Strike strike)
        implements TurretWeapon {

    @Override
    public boolean aims() {
        return false;
    }

    @FunctionalInterface
    public interface Strike {
        void strike(WorldServer world, TurretTileEntity turret, TurretBase base, List<EntityLivingBase> victims);
    }
}
