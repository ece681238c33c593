package pellaren.openmodularturrets.api.weapon;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.WorldServer;

import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * A weapon that picks its own targets, which may be any entities, and fires at them.
 */
public record SelfTargetingWeapon(SoundEvent launchSound, boolean aims, Picker picker, Shot shot)
        implements TurretWeapon {

    @FunctionalInterface
    public interface Picker {
        List<Entity> pick(WorldServer world, TurretTileEntity turret, TurretBase base);
    }

    @FunctionalInterface
    public interface Shot {
        void fire(WorldServer world, TurretTileEntity turret, TurretBase base, List<Entity> targets);
    }
}
