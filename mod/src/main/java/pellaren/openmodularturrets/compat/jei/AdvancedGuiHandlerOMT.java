/*
 * Tells JEI which screen regions of a BlockingAbstractGuiContainer it must not draw over, by
 * returning the container's own blocking areas. It offers no ingredient lookup under the mouse.
 */
package pellaren.openmodularturrets.compat.jei;

import java.awt.Rectangle;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import mcp.MethodsReturnNonnullByDefault;

import mezz.jei.api.gui.IAdvancedGuiHandler;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.client.gui.BlockingAbstractGuiContainer;

@MethodsReturnNonnullByDefault
class AdvancedGuiHandlerOMT implements IAdvancedGuiHandler<BlockingAbstractGuiContainer> {

    @Override
    public Class<BlockingAbstractGuiContainer> getGuiContainerClass() {
        return BlockingAbstractGuiContainer.class;
    }

    @Override
    @Nullable
    @ParametersAreNonnullByDefault
    @SideOnly(Side.CLIENT)
    public List<Rectangle> getGuiExtraAreas(BlockingAbstractGuiContainer guiContainer) {
        return guiContainer.getBlockingAreas();
    }

    @Nullable
    @ParametersAreNonnullByDefault
    @Override
    public Object getIngredientUnderMouse(BlockingAbstractGuiContainer guiContainer, int mouseX, int mouseY) {
        // Returning null gives JEI no ingredient from these screens at any mouse position.
        return null;
    }

}
