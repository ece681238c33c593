package pellaren.openmodularturrets.compatability.hwyla;

import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.IWailaRegistrar;
import mcp.mobius.waila.api.WailaPlugin;

import pellaren.openmodularturrets.compat.hwyla.WailaTurretBaseHandler;
import pellaren.openmodularturrets.compat.hwyla.WailaTurretHandler;

/**
 * Found by Waila through the annotation; each handler registers itself for the tile entities it describes.
 */
@WailaPlugin
public class HwylaPlugin implements IWailaPlugin {
    @Override
    public void register(IWailaRegistrar registrar) {
        new WailaTurretHandler().callbackRegister(registrar);
        new WailaTurretBaseHandler().callbackRegister(registrar);
    }
}
