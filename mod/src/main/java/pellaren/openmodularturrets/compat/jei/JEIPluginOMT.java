/*
 * Registers with JEI, which finds it through @JEIPlugin, a single handler that keeps JEI's
 * overlays clear of the blocking areas of container screens.
 */
package pellaren.openmodularturrets.compat.jei;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IAdvancedGuiHandler;

@JEIPlugin
public class JEIPluginOMT implements IModPlugin {

    @Override
    @ParametersAreNonnullByDefault
    public void register(IModRegistry registry) {
        registry.addAdvancedGuiHandlers(new IAdvancedGuiHandler[] { new AdvancedGuiHandlerOMT() });
    }

}
