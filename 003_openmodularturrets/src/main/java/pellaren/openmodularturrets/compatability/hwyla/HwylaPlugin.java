package pellaren.openmodularturrets.compatability.hwyla;

import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.IWailaRegistrar;

public class HwylaPlugin implements IWailaPlugin {
    @Override
    public void register(IWailaRegistrar registrar) {
    }
}
