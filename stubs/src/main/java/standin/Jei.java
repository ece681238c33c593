/* Stand-in for JEI 4 (1.12.2): once loading is done it has each @JEIPlugin class register, keeps the advanced GUI
   handlers, and answers the areas of a GUI that the ingredient overlay keeps clear of. */
package standin;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IAdvancedGuiHandler;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.common.discovery.ASMDataTable;

public final class Jei implements IModRegistry {
    public static final String MOD_ID = "jei";
    private static final List<IAdvancedGuiHandler<?>> HANDLERS = new ArrayList<>();

    private Jei() {
    }

    static void start(ASMDataTable table) {
        for (ASMDataTable.ASMData data : table.getAll(JEIPlugin.class.getName())) {
            ((IModPlugin) Launcher.make(data.getClassName())).register(new Jei());
        }
    }

    @Override
    public void addAdvancedGuiHandlers(IAdvancedGuiHandler<?>... handlers) {
        HANDLERS.addAll(Arrays.asList(handlers));
    }

    /** What the handlers for the GUI's class say it covers besides its window. */
    public static List<Rectangle> extraAreas(GuiContainer gui) {
        List<Rectangle> areas = new ArrayList<>();
        for (IAdvancedGuiHandler<?> handler : HANDLERS) {
            List<Rectangle> extra = extraAreas(handler, gui);
            if (extra != null) {
                areas.addAll(extra);
            }
        }
        return areas;
    }

    private static <T extends GuiContainer> List<Rectangle> extraAreas(IAdvancedGuiHandler<T> handler, GuiContainer gui) {
        Class<T> type = handler.getGuiContainerClass();
        return type.isInstance(gui) ? handler.getGuiExtraAreas(type.cast(gui)) : null;
    }
}
