package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.block.BlockTurretBase;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.client.gui.GeneratorGui;
import pellaren.openmodularturrets.client.gui.TurretBaseGui;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

/**
 * The client's set-up: renderers and client message handlers; and the GUI handler's client half, the screens.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
        OMTNetworkingHandler.initClient();
    }

    @Override
    @Nullable
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        TileEntity tile = world.getTileEntity(new BlockPos(x, y, z));
        if (id == BlockTurretBase.GUI_ID && tile instanceof TurretBase) {
            return new TurretBaseGui(player.inventory, (TurretBase) tile);
        }
        if (id == BlockGenerator.GUI_ID && tile instanceof GeneratorTileEntity) {
            return new GeneratorGui(player.inventory, (GeneratorTileEntity) tile);
        }
        return null;
    }
}
