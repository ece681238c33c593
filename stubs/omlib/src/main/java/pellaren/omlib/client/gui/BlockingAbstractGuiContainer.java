/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.client.gui;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A container screen that tells overlays such as JEI's where it draws outside its main window, so
 * they keep clear of those areas.
 */
@SideOnly(Side.CLIENT)
public abstract class BlockingAbstractGuiContainer extends GuiContainer {

    public BlockingAbstractGuiContainer(Container container) {
        super(container);
    }

    /** Screen rectangles the screen draws on beyond its window; none unless a screen adds some. */
    public List<Rectangle> getBlockingAreas() {
        return new ArrayList<>();
    }
}
