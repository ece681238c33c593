/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.client.gui;

import net.minecraft.inventory.Container;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The screen of a {@link pellaren.omlib.container.LargeStackContainer}. Its slots hold and take
 * stacks above 64 through their own limits, and the host draws nothing, so the screen needs
 * nothing beyond a container screen's.
 */
@SideOnly(Side.CLIENT)
public abstract class LargeStackGui extends BlockingAbstractGuiContainer {

    public LargeStackGui(Container container) {
        super(container);
    }
}
