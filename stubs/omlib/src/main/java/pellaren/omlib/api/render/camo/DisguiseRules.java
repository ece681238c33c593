/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.render.camo;

import net.minecraft.block.state.IBlockState;

/**
 * Which block states a camouflaged block may take on.
 */
public interface DisguiseRules {

    boolean isValidDisguise(IBlockState state);
}
