/* Stand-in for JEI 4 (1.12.2): what a plugin registers with JEI. */
package mezz.jei.api;

import mezz.jei.api.gui.IAdvancedGuiHandler;

public interface IModRegistry {
    void addAdvancedGuiHandlers(IAdvancedGuiHandler<?>... handlers);
}
