package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.client.gui.GeneratorGui;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

/**
 * The client's set-up: renderers and client message handlers; and the GUI handler's client half, the screens.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    @Nullable
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == BlockGenerator.GUI_ID) {
            return new GeneratorGui(player.inventory, (GeneratorTileEntity) world.getTileEntity(new BlockPos(x, y, z)));
        }
        return null;
    }
}
