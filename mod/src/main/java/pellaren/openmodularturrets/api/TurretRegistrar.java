package pellaren.openmodularturrets.api;

/**
 * Takes the turrets and ammo of one registration callback; valid only while the callback runs.
 */
public interface TurretRegistrar {
    void registerTurret(TurretDefinition turret);

    void registerAmmo(AmmoDefinition ammo);
}
