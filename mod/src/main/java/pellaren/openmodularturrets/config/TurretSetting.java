/*
 * Holds one turret kind's base stats, per-upgrade effects and recycler chances as public mutable
 * fields. A config sync writes them and readers take them as they are; no setter or check guards
 * them.
 */
package pellaren.openmodularturrets.config;

import net.minecraftforge.common.config.Config;

/**
 * One turret's settings: a section of the main config per built-in turret, and of the add-on file
 * per add-on turret. The fields are read directly; the constructor takes them in TurretStats order.
 * The ranges are the bounds AddonTurretConfig reads with, and OMTConfig.validate clamps to.
 */
public class TurretSetting {
    @Config.Comment("Whether the turret exists (needs a restart)")
    public boolean enabled;
    @Range(min = 1, max = 100)
    public int baseRange;
    @Config.Comment("Ticks between shots")
    @Range(min = 1)
    public int baseFireRate;
    @Config.Comment("In half hearts")
    @Range(min = 0)
    public int baseDamage;
    @Config.Comment("RF per shot")
    @Range(min = 0)
    public int powerUsage;
    @Config.Comment("In percent")
    @Range(min = 0, max = 100)
    public double baseAccuracyDeviation;
    @Config.Comment("Turrets of this kind per base")
    @Range(min = 1, max = 6)
    public int maxSimultaneous;
    /**
     * The fraction added per damage amp addon, so 0.05 with two addons adds 0.1.
     */
    @Range(min = 0, max = 1)
    public double damageAmp;
    /**
     * The share of the cooldown removed per fire-rate upgrade. A 25-tick cooldown with two
     * upgrades of 0.1 drops to 25 × 0.8 = 20 ticks, and the result never goes below 0.
     */
    @Range(min = 0, max = 1)
    public double fireRateUpgrade;
    /**
     * Blocks added per range upgrade, so a range of 12 with two upgrades of 2 reaches 16.
     */
    @Range(min = 0, max = 10)
    public int rangeUpgrade;
    @Range(min = 0, max = 1)
    public double accuracyUpgrade;
    @Range(min = 0, max = 1)
    public double efficiencyUpgrade;
    /**
     * TurretBaseLogic adds this to recyclerAddChance. At 0.1 and 0.05, about 15% of shots keep
     * their round while a recycler addon is fitted, and a sum of 1 or more keeps every round.
     */
    @Range(min = 0, max = 1)
    public double recyclerNegateChance;
    @Range(min = 0, max = 1)
    public double recyclerAddChance;

    /**
     * Stores each argument unchanged, with no clamping.
     */
    public TurretSetting(boolean enabled, int baseRange, int baseFireRate, int baseDamage, int powerUsage,
                         double baseAccuracyDeviation, int maxSimultaneous, double damageAmp, double fireRateUpgrade,
                         int rangeUpgrade, double accuracyUpgrade, double efficiencyUpgrade,
                         double recyclerNegateChance, double recyclerAddChance) {
        this.enabled = enabled;
        this.baseRange = baseRange;
        this.baseFireRate = baseFireRate;
        this.baseDamage = baseDamage;
        this.powerUsage = powerUsage;
        this.baseAccuracyDeviation = baseAccuracyDeviation;
        this.maxSimultaneous = maxSimultaneous;
        this.damageAmp = damageAmp;
        this.fireRateUpgrade = fireRateUpgrade;
        this.rangeUpgrade = rangeUpgrade;
        this.accuracyUpgrade = accuracyUpgrade;
        this.efficiencyUpgrade = efficiencyUpgrade;
        this.recyclerNegateChance = recyclerNegateChance;
        this.recyclerAddChance = recyclerAddChance;
    }
}
