/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.compat.hwyla;

import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

/**
 * A Waila provider that registers itself for the tile entities it describes.
 */
public interface IOMLibWailaDataProvider extends IWailaDataProvider {

    void callbackRegister(IWailaRegistrar registrar);
}
