/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.compat.theoneprobe;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInterModComms;

/**
 * The hook into The One Probe: one provider that passes the probe on to every block that is a
 * {@link TOPInfoProvider}.
 */
public final class TOPCompatibility {
    private static final String MOD_ID = "theoneprobe";

    private TOPCompatibility() {
    }

    /**
     * Asks The One Probe, if it is there, for its API; it answers by calling {@link GetTheOneProbe}
     * after init. Call in pre-init or init.
     */
    public static void register() {
        if (Loader.isModLoaded(MOD_ID)) {
            FMLInterModComms.sendFunctionMessage(MOD_ID, "getTheOneProbe", GetTheOneProbe.class.getName());
        }
    }

    /**
     * The server builds the panel but cannot translate; the probe translates text between these
     * marks on the client.
     */
    public static String getLocalizationString(String key) {
        return IProbeInfo.STARTLOC + key + IProbeInfo.ENDLOC;
    }

    /** Made by The One Probe from its class name, with no arguments. */
    public static class GetTheOneProbe implements com.google.common.base.Function<ITheOneProbe, Void> {
        @Override
        public Void apply(ITheOneProbe probe) {
            probe.registerProvider(new IProbeInfoProvider() {
                @Override
                public String getID() {
                    return "omlib:default";
                }

                @Override
                public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, EntityPlayer player, World world,
                                         IBlockState blockState, IProbeHitData data) {
                    if (blockState.getBlock() instanceof TOPInfoProvider) {
                        ((TOPInfoProvider) blockState.getBlock()).addProbeInfo(mode, probeInfo, player, world,
                                blockState, data);
                    }
                }
            });
            return null;
        }
    }
}
