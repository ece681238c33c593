package pellaren.openmodularturrets.proxy;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.block.BlockTurretBase;
import pellaren.openmodularturrets.block.misc.BlockGenerator;
import pellaren.openmodularturrets.client.gui.GeneratorGui;
import pellaren.openmodularturrets.client.gui.TurretBaseGui;
import pellaren.openmodularturrets.client.render.TurretItemRenderer;
import pellaren.openmodularturrets.client.render.TurretPlacementLabel;
import pellaren.openmodularturrets.client.render.TurretRenderer;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;
import pellaren.openmodularturrets.turret.TurretRegistry;

/**
 * The client's set-up: network messages with the client's handlers, renderers; and the GUI handler's client half,
 * the screens.
 */
public class ClientProxy extends CommonProxy {

    /** Each message registered once: the client's own with the handlers that apply them. */
    @Override
    public void preInit() {
        OMTNetworkingHandler.init();
        OMTNetworkingHandler.initClient();
    }

    /** The turrets' renderers, once their blocks and items are registered; the placement label. */
    @Override
    public void init() {
        super.init();
        ClientRegistry.bindTileEntitySpecialRenderer(TurretTileEntity.class, new TurretRenderer());
        for (TurretDefinition turret : TurretRegistry.turrets()) {
            // A type disabled in the config has no block, so no item to draw.
            Block block = TurretRegistry.block(turret.type());
            if (block != null) {
                Item.getItemFromBlock(block).setTileEntityItemStackRenderer(new TurretItemRenderer(turret.type()));
            }
        }
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        TurretPlacementLabel.render(event.getPartialTicks());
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
