package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

import pellaren.openmodularturrets.block.BlockTurretBase;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.container.GeneratorContainer;
import pellaren.openmodularturrets.menu.TurretBaseMenu;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

/**
 * What both sides set up, a dedicated server's network messages, and the GUI handler's server half: the
 * containers, by GUI id.
 */
public class CommonProxy implements IGuiHandler {

    /** The channel's messages; the client's proxy registers its own messages in place of {@code initServer}. */
    public void preInit() {
        OMTNetworkingHandler.init();
        OMTNetworkingHandler.initServer();
    }

    public void init() {
    }

    @Override
    @Nullable
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        TileEntity tile = world.getTileEntity(new BlockPos(x, y, z));
        if (id == BlockTurretBase.GUI_ID && tile instanceof TurretBase) {
            return new TurretBaseMenu(player.inventory, (TurretBase) tile);
        }
        if (id == BlockGenerator.GUI_ID && tile instanceof GeneratorTileEntity) {
            return new GeneratorContainer(player.inventory, (GeneratorTileEntity) tile);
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
