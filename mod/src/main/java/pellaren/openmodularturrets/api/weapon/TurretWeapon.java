package pellaren.openmodularturrets.api.weapon;

import net.minecraft.util.SoundEvent;

/**
 * What a turret fires: one of the five kinds the turret registry accepts.
 */
public sealed interface TurretWeapon permits ProjectileWeapon, RayWeapon, EffectWeapon, AreaWeapon, SelfTargetingWeapon {
    /** Whether the head turns toward its target before firing. */
    boolean aims();

    SoundEvent launchSound();
}
