/*
 * Feeds the Waila/Hwyla tooltip for turret tile entities. On the server, getNBTData adds the
 * turret's overlay data, built for the looking player, to the tag sent to the client. On the
 * client, getWailaBody turns that tag back into localized tooltip lines. callbackRegister
 * registers one handler instance as both NBT and body provider for TurretTileEntity, so the body
 * lines depend on the NBT step having filled the tag.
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
        registrar.registerNBTProvider(instance, TurretTileEntity.class);
        registrar.registerBodyProvider(instance, TurretTileEntity.class);
    }

    @Nonnull
    public List<String> getWailaBody(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config) {
        IBlockState state = accessor.getBlockState();
        // The CONCEALED property is read only when the state's block is a BlockTurret; any other
        // block counts as not concealed for TurretOverlay.lines.
        boolean concealed = state.func_177230_c() instanceof BlockTurret && state.func_177229_b(BlockTurret.CONCEALED);
        currenttip.addAll(TurretOverlay.lines(accessor.getNBTData(), concealed, GeneralUtil::safeLocalize));
        return currenttip;
    }

    @Nonnull
    public NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world, BlockPos pos) {
        // Other tile entity types leave the tag as Waila passed it in.
        if (te instanceof TurretTileEntity) tag.func_179237_a(TurretOverlay.data((TurretTileEntity) te, player));
        return tag;
    }

}
