/*
 * Rewrites a saved tile entity compound whose id is openmodularturrets:power_generator to
 * openmodularturrets:generator and returns any other compound unchanged.
 */
package pellaren.openmodularturrets.fixes;

import javax.annotation.Nonnull;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.IFixableData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GeneratorTileEntityFix implements IFixableData {

    private static final Logger LOGGER = LogManager.getLogger("openmodularturrets");
    private static final String OLD_ID = "openmodularturrets:power_generator";
    private static final String NEW_ID = "openmodularturrets:generator";

    public int func_188216_a() {
        // Returns 3, the highest of the fix numbers in this package; TENameFix returns 1 and
        // TurretTileEntityFix returns 2.
        return 3;
    }

    @Nonnull
    public NBTTagCompound func_188217_a(@Nonnull NBTTagCompound compound) {
        // The compound is changed in place, and the same instance is returned.
        if (OLD_ID.equals(compound.func_74779_i("id"))) {
            LOGGER.debug("Fixed TE from {} to {}", OLD_ID, NEW_ID);
            compound.func_74778_a("id", NEW_ID);
        }
        return compound;
    }
}
