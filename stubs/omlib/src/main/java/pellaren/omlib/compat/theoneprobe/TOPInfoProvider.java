/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.compat.theoneprobe;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A block that fills in The One Probe's panel about itself; {@link TOPCompatibility} hands it the
 * probe when a player looks at it.
 */
public interface TOPInfoProvider {

    void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, EntityPlayer player, World world, IBlockState blockState,
                      IProbeHitData data);
}
