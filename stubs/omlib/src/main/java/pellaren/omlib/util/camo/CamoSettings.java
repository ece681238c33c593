/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.util.camo;

import net.minecraft.block.state.IBlockState;

import pellaren.openmodularturrets.core.camo.CamoLight;

/**
 * What a camouflaged block looks like, and its light value and opacity, each kept within 0-15.
 */
public class CamoSettings {
    private IBlockState camoBlockState;
    private CamoLight light = CamoLight.DEFAULT;

    public CamoSettings(IBlockState camoBlockState) {
        this.camoBlockState = camoBlockState;
    }

    public IBlockState getCamoBlockState() {
        return camoBlockState;
    }

    public void setCamoBlockState(IBlockState camoBlockState) {
        this.camoBlockState = camoBlockState;
    }

    public int getLightValue() {
        return light.value();
    }

    public void setLightValue(int value) {
        // CamoLight clamps, so 20 is kept as 15.
        light = light.withValue(value);
    }

    public int getLightOpacity() {
        return light.opacity();
    }

    public void setLightOpacity(int opacity) {
        light = light.withOpacity(opacity);
    }
}
