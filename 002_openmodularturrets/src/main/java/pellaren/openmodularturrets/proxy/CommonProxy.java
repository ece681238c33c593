package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.container.GeneratorContainer;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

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
        // The block opens its GUI only over its own tile entity.
        if (id == BlockGenerator.GUI_ID) {
            GeneratorTileEntity generator = (GeneratorTileEntity) world.getTileEntity(new BlockPos(x, y, z));
            return new GeneratorContainer(player.inventory, generator);
        }
        return null;
    }

    /** A server has no screens. */
    @Override
    @Nullable
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }
}
