/*
 * Holds one turret type's fixed stats as a value object: fourteen final fields are set once in the
 * constructor, read through same-named accessors, and compared field by field. The nested Builder
 * takes four required stats when created, lets the other ten be overridden through chained
 * setters, and then build() passes every value to the public constructor in its parameter order.
 * Because equals and hashCode cover the same fourteen fields, equal instances also hash alike, so
 * they can serve as map or set keys.
 */
package pellaren.openmodularturrets.core.settings;

import java.util.Objects;

/**
 * Immutable stats for a turret type.
 *
 * <p>Instances are usually created through the fluent {@link Builder}, which
 * supplies defaults for every value except the four passed to
 * {@link #builder(int, int, int, int)}.
 */
public final class TurretStats {

    private final boolean enabled;
    private final int baseRange;
    private final int baseFireRate;
    private final int baseDamage;
    private final int powerUsage;
    private final double baseAccuracyDeviation;
    private final int maxSimultaneous;
    private final double damageAmp;
    private final double fireRateUpgrade;
    private final int rangeUpgrade;
    private final double accuracyUpgrade;
    private final double efficiencyUpgrade;
    private final double recyclerNegateChance;
    private final double recyclerAddChance;

    /**
     * Stores each argument exactly as given, with no range or sign checks. Many parameters share a
     * type (five ints, eight doubles), so swapping two of them here or in build() would still
     * compile while silently mixing up stats. Callers of this public constructor get none of the
     * builder's defaults.
     */
    public TurretStats(boolean enabled, int baseRange, int baseFireRate, int baseDamage, int powerUsage,
                         double baseAccuracyDeviation, int maxSimultaneous, double damageAmp,
                         double fireRateUpgrade, int rangeUpgrade, double accuracyUpgrade, double efficiencyUpgrade,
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

    public boolean enabled() {
        return enabled;
    }

    public int baseRange() {
        return baseRange;
    }

    public int baseFireRate() {
        return baseFireRate;
    }

    public int baseDamage() {
        return baseDamage;
    }

    public int powerUsage() {
        return powerUsage;
    }

    public double baseAccuracyDeviation() {
        return baseAccuracyDeviation;
    }

    public int maxSimultaneous() {
        return maxSimultaneous;
    }

    public double damageAmp() {
        return damageAmp;
    }

    public double fireRateUpgrade() {
        return fireRateUpgrade;
    }

    public int rangeUpgrade() {
        return rangeUpgrade;
    }

    public double accuracyUpgrade() {
        return accuracyUpgrade;
    }

    public double efficiencyUpgrade() {
        return efficiencyUpgrade;
    }

    public double recyclerNegateChance() {
        return recyclerNegateChance;
    }

    public double recyclerAddChance() {
        return recyclerAddChance;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; the per-field comparison below gives the same answer for the same
        // instance.
        if (this == o) return true;
        // instanceof also rejects null. The class is final, so no subclass can make equality
        // one-sided.
        if (!(o instanceof TurretStats)) return false;
        TurretStats other = (TurretStats) o;
        // Doubles go through Double.compare rather than ==, so NaN equals NaN while 0.0 and -0.0
        // differ. This matches how the boxed Double values in hashCode hash, which keeps equals
        // and hashCode consistent.
        return enabled == other.enabled
                && baseRange == other.baseRange
                && baseFireRate == other.baseFireRate
                && baseDamage == other.baseDamage
                && powerUsage == other.powerUsage
                && Double.compare(baseAccuracyDeviation, other.baseAccuracyDeviation) == 0
                && maxSimultaneous == other.maxSimultaneous
                && Double.compare(damageAmp, other.damageAmp) == 0
                && Double.compare(fireRateUpgrade, other.fireRateUpgrade) == 0
                && rangeUpgrade == other.rangeUpgrade
                && Double.compare(accuracyUpgrade, other.accuracyUpgrade) == 0
                && Double.compare(efficiencyUpgrade, other.efficiencyUpgrade) == 0
                && Double.compare(recyclerNegateChance, other.recyclerNegateChance) == 0
                && Double.compare(recyclerAddChance, other.recyclerAddChance) == 0;
    }

    @Override
    public int hashCode() {
        // Boxes every field into a varargs array. The field list must stay in step with equals, or
        // equal objects could hash differently.
        return Objects.hash(enabled, baseRange, baseFireRate, baseDamage, powerUsage, baseAccuracyDeviation,
                maxSimultaneous, damageAmp, fireRateUpgrade, rangeUpgrade, accuracyUpgrade, efficiencyUpgrade,
                recyclerNegateChance, recyclerAddChance);
    }

    /**
     * Starts a builder with the four required stats; all other values take the
     * builder's defaults unless set.
     */
    public static Builder builder(int baseRange, int baseFireRate, int baseDamage, int powerUsage) {
        // Static entry point, because the Builder constructor is private.
        return new Builder(baseRange, baseFireRate, baseDamage, powerUsage);
    }

    /**
     * Fluent builder.
     */
    public static final class Builder {

        /**
         * The four required stats are final and have no setters, so only builder() can choose
         * them.
         */
        private final int baseRange;
        private final int baseFireRate;
        private final int baseDamage;
        private final int powerUsage;
        /**
         * Defaults used when no setter is called. For example, builder(16, 20, 3, 100).build()
         * gives enabled true, deviation 10.0, maxSimultaneous 4, rangeUpgrade 2 and recycler
         * chances 0.1 and 0.05.
         */
        private boolean enabled = true;
        private double baseAccuracyDeviation = 10.0;
        private int maxSimultaneous = 4;
        private double damageAmp = 0.05;
        private double fireRateUpgrade = 0.1;
        private int rangeUpgrade = 2;
        private double accuracyUpgrade = 0.2;
        private double efficiencyUpgrade = 0.08;
        private double recyclerNegateChance = 0.1;
        private double recyclerAddChance = 0.05;

        /**
         * Private, so a Builder can only be obtained through TurretStats.builder.
         */
        private Builder(int baseRange, int baseFireRate, int baseDamage, int powerUsage) {
            this.baseRange = baseRange;
            this.baseFireRate = baseFireRate;
            this.baseDamage = baseDamage;
            this.powerUsage = powerUsage;
        }

        /**
         * Each setter overwrites the field, so the last call wins, and it returns this so calls
         * can be chained.
         */
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder accuracyDeviation(double percent) {
            this.baseAccuracyDeviation = percent;
            return this;
        }

        public Builder maxSimultaneous(int max) {
            this.maxSimultaneous = max;
            return this;
        }

        public Builder damageAmp(double damageAmp) {
            this.damageAmp = damageAmp;
            return this;
        }

        public Builder fireRateUpgrade(double bonus) {
            this.fireRateUpgrade = bonus;
            return this;
        }

        public Builder rangeUpgrade(int blocks) {
            this.rangeUpgrade = blocks;
            return this;
        }

        public Builder accuracyUpgrade(double bonus) {
            this.accuracyUpgrade = bonus;
            return this;
        }

        public Builder efficiencyUpgrade(double saving) {
            this.efficiencyUpgrade = saving;
            return this;
        }

        /**
         * Sets both recycler chances in one call; to change one, the caller must pass the other
         * again, or it is overwritten.
         */
        public Builder recycler(double negateChance, double addChance) {
            this.recyclerNegateChance = negateChance;
            this.recyclerAddChance = addChance;
            return this;
        }

        /**
         * Reads the builder's current values on every call, so one builder can produce several
         * instances. Setters called after build() affect only later builds, because the primitive
         * values are copied into the new object.
         */
        public TurretStats build() {
            return new TurretStats(enabled, baseRange, baseFireRate, baseDamage, powerUsage,
                    baseAccuracyDeviation, maxSimultaneous, damageAmp, fireRateUpgrade, rangeUpgrade,
                    accuracyUpgrade, efficiencyUpgrade, recyclerNegateChance, recyclerAddChance);
        }
    }
}
