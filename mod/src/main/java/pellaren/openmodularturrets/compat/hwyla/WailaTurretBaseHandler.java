/*
 * Builds the Waila/Hwyla tooltip for turret bases, hiding base details when the base is disguised.
 * On the server, getNBTData adds TurretBaseOverlay data to the tag only if the base is not
 * disguised for the looking player. On the client, isDisguised treats a base as disguised when its
 * camo block differs from the block shown and its tag lacks overlay data. A disguised base then
 * shows the camo block's pick-block stack as the tooltip item and adds no body lines. An
 * undisguised base gets no stack override and shows the overlay lines.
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
import pellaren.openmodularturrets.tileentity.base.TurretBase;
import pellaren.openmodularturrets.tileentity.base.TurretBaseOverlay;

public class WailaTurretBaseHandler implements IOMLibWailaDataProvider {

    public void callbackRegister(IWailaRegistrar registrar) {
        // One instance serves as NBT, stack and body provider, so all three callbacks agree
        // through isDisguised.
        WailaTurretBaseHandler instance = new WailaTurretBaseHandler();
        registrar.registerNBTProvider(instance, TurretBase.class);
        registrar.registerStackProvider(instance, TurretBase.class);
        registrar.registerBodyProvider(instance, TurretBase.class);
    }

    // shows the disguise block as the tooltip's item
    @Nonnull
    public ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config) {
        if (!isDisguised(accessor)) return ItemStack.field_190927_a;
        // The cast holds because isDisguised already confirmed a TurretBase tile entity.
        IBlockState camo = ((TurretBase) accessor.getTileEntity()).getCamoState();
        return camo.func_177230_c().getPickBlock(camo, accessor.getMOP(), accessor.getWorld(), accessor.getPosition(), accessor.getPlayer());
    }

    @Nonnull
    public List<String> getWailaBody(ItemStack itemStack, List<String> currenttip, IWailaDataAccessor accessor, IWailaConfigHandler config) {
        // A disguised base leaves the tooltip body as Waila built it.
        if (!isDisguised(accessor)) currenttip.addAll(TurretBaseOverlay.lines(accessor.getNBTData(), GeneralUtil::safeLocalize));
        return currenttip;
    }

    private static boolean isDisguised(IWailaDataAccessor accessor) {
        TileEntity te = accessor.getTileEntity();
        // the overlay data is only in the NBT when the base is not disguised for the player (see getNBTData)
        return te instanceof TurretBase && ((TurretBase) te).getCamoState().func_177230_c() != accessor.getBlock() && !TurretBaseOverlay.hasData(accessor.getNBTData());
    }

    @Nonnull
    public NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world, BlockPos pos) {
        if (te instanceof TurretBase) {
            TurretBase base = (TurretBase) te;
            // The check uses the world's block state at pos and the player, so different players
            // can receive different tags for the same base.
            if (!TurretBaseOverlay.isDisguisedFor(base, world.func_180495_p(pos), player))
                tag.func_179237_a(TurretBaseOverlay.data(base));
        }
        return tag;
    }

}
