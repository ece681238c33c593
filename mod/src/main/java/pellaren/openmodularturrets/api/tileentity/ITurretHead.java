package pellaren.openmodularturrets.api.tileentity;

import javax.annotation.Nullable;

import pellaren.omlib.util.TargetingSettings;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

/**
 * A turret head on a base: what it aims at and the stats it fires with.
 */
public interface ITurretHead {
    @Nullable
    TurretBase getBase();

    TargetingSettings getTargetingSettings();

    /** The targeting weights, one per targeting priority. */
    Integer[] getPriorities();

    boolean isOnCooldown();

    boolean getAutoFire();

    void setAutoFire(boolean autoFire);

    int getTurretBasePowerUsage();

    int getTurretBaseFireRate();

    double getBaseTurretAccuracyDeviation();

    int getTurretBaseRange();

    double getTurretDamageAmpBonus();

    double getActualTurretAccuracyDeviation();

    void triggerResetCaches();
}
