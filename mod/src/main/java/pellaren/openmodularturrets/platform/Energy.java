package pellaren.openmodularturrets.platform;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import pellaren.openmodularturrets.core.energy.EnergyStore;

/**
 * Cross-loader energy-transfer services.
 */
public interface Energy {

    /**
     * Pushes up to {@code maxAmount} energy out of {@code source} into whatever energy-capable block sits at
     * {@code pos/side}.
     *
     * <p>Positions that are not loaded are skipped (return 0).
     *
     * @return energy actually moved.
     */
    long pushToBlock(class_1937 level, class_2338 pos, class_2350 side, EnergyStore source, long maxAmount);
}
