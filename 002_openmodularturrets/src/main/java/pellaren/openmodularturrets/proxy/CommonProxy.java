package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * What both sides set up, and the GUI handler's server half: the containers, by GUI id.
 */
public class CommonProxy implements IGuiHandler {

    public void preInit() {
    }

    public void init() {
    }

    @Override
    @Nullable
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }

    /** A server has no screens. */
    @Override
    @Nullable
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }
}
