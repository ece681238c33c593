/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.network.MessageRenderLightning;
import pellaren.omlib.network.MessageRenderRay;

/**
 * The rays and bolts the server asked this client to draw, in the order they came. The host draws
 * nothing, so they are kept here for whoever looks; nothing removes them.
 */
@SideOnly(Side.CLIENT)
public final class RayEffects {
    public static final List<MessageRenderRay> RAYS = new ArrayList<>();
    public static final List<MessageRenderLightning> LIGHTNING = new ArrayList<>();

    private RayEffects() {
    }
}
