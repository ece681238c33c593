/*
 * Holds one base tier's energy store, intake per tick, turret count and ammo stack limit as public
 * mutable fields that Forge fills from the file. Nothing here enforces the @Range bounds;
 * OMTConfig.validate clamps them after each sync.
 */
package pellaren.openmodularturrets.config;

import net.minecraftforge.common.config.Config;

/**
 * One base tier's section of the main config, "bases.tier N"; ConfigLogicSettings reads the
 * fields directly.
 */
public class BaseSetting {
    @Config.Comment("Energy the base stores (RF)")
    @Range(min = 0)
    public int baseMaxCharge;
    @Config.Comment("Energy the base takes in per tick (RF)")
    @Range(min = 0)
    public int baseMaxIo;
    @Config.Comment("Turrets the base carries")
    @Range(min = 0, max = 6)
    public int baseMaxTurrets;
    @Config.Comment("Stacks each ammo slot holds")
    @Range(min = 1, max = 64)
    public int baseAmmoStacks;

    /**
     * Only OMTConfig.ConfigBases calls this, for its defaults, with the arguments in field order;
     * each is stored without a check.
     */
    public BaseSetting(int baseMaxCharge, int baseMaxIo, int baseMaxTurrets, int baseAmmoStacks) {
        this.baseMaxCharge = baseMaxCharge;
        this.baseMaxIo = baseMaxIo;
        this.baseMaxTurrets = baseMaxTurrets;
        this.baseAmmoStacks = baseAmmoStacks;
    }
}
