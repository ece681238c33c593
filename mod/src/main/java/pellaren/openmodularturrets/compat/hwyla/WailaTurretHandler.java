/*
 * Builds the Waila/Hwyla tooltip for turret blocks in two halves. On the server, getNBTData merges
 * what TurretOverlay.data produces for the looking player into the outgoing tag. On the client,
 * getWailaBody hands that received NBT to TurretOverlay.lines and appends the resulting strings.
 * callbackRegister binds one new instance as both the NBT and the body provider for
 * TurretTileEntity, so both halves run for the same block.
 */
package pellaren.openmodularturrets.compat.hwyla;

import java.util.List;

import javax.annotation.Nonnull;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaRegistrar;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import pellaren.omlib.compat.hwyla.IOMLibWailaDataProvider;
import pellaren.omlib.util.GeneralUtil;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.tileentity.turret.TurretOverlay;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

public class WailaTurretHandler implements IOMLibWailaDataProvider {
    public void callbackRegister(IWailaRegistrar registrar) {
        WailaTurretHandler instance = new WailaTurretHandler();
        // The NBT provider is what fills accessor.getNBTData, which getWailaBody later reads on
        // the client.
        registrar.registerNBTProvider(instance, TurretTileEntity.class);
        registrar.registerBodyProvider(instance, TurretTileEntity.class);
    }

    @Nonnull
    @Override
    public List<String> getWailaBody(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config) {
        IBlockState blockState = accessor.getBlockState();
        // The instanceof check must come first, because getValue throws for a state that lacks the
        // CONCEALED property. A concealed turret block shows no lines.
        boolean concealed = blockState.getBlock() instanceof BlockTurret && blockState.getValue(BlockTurret.CONCEALED);
        // The turret lines go after whatever earlier providers already added, and the same list
        // object is returned.
        currenttip.addAll(TurretOverlay.lines(accessor.getNBTData(), concealed, GeneralUtil::safeLocalize));
        return currenttip;
    }

    @Nonnull
    @Override
    public NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world, BlockPos pos) {
        if (te instanceof TurretTileEntity) {
            // merge copies TurretOverlay's keys into tag, overwriting any of the same name; any
            // other tile entity leaves tag unchanged.
            tag.merge(TurretOverlay.data((TurretTileEntity) te, player));
        }
        return tag;
    }
}
