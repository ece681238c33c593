/* Stand-in for The One Probe 1.12: once loading is done it answers the "getTheOneProbe" messages by handing the
   named function its API, keeps the providers registered there, and builds the probe's panel for a block: the
   providers fill it on the server, and the client shows its text lines with the marked keys translated. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITextStyle;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.event.FMLInterModComms;

public final class TheOneProbe implements ITheOneProbe {
    public static final String MOD_ID = "theoneprobe";
    private static final TheOneProbe PROBE = new TheOneProbe();
    private static final ITextStyle STYLE = new ITextStyle() {
    };
    private static final Pattern KEY = Pattern.compile(Pattern.quote(IProbeInfo.STARTLOC) + "(.*?)"
            + Pattern.quote(IProbeInfo.ENDLOC));

    private final List<IProbeInfoProvider> providers = new ArrayList<>();

    private TheOneProbe() {
    }

    /** The function is Guava's, which is a java.util.function.Function. */
    @SuppressWarnings("unchecked")
    static void start(List<FMLInterModComms.IMCMessage> messages) {
        for (FMLInterModComms.IMCMessage message : messages) {
            if ("getTheOneProbe".equals(message.key)) {
                ((Function<ITheOneProbe, Void>) Launcher.make(message.getStringValue())).apply(PROBE);
            }
        }
    }

    @Override
    public void registerProvider(IProbeInfoProvider provider) {
        providers.add(provider);
    }

    /** The panel's text lines when the player probes the block at pos. */
    public static List<String> probe(EntityPlayer player, BlockPos pos) {
        List<String> lines = new ArrayList<>();
        IProbeInfo info = new IProbeInfo() {
            @Override
            public ITextStyle defaultTextStyle() {
                return STYLE;
            }

            @Override
            public IProbeInfo text(String text, ITextStyle style) {
                lines.add(KEY.matcher(text).replaceAll(key -> Matcher.quoteReplacement(I18n.format(key.group(1)))));
                return this;
            }
        };
        for (IProbeInfoProvider provider : PROBE.providers) {
            provider.addProbeInfo(ProbeMode.NORMAL, info, player, player.world, player.world.getBlockState(pos),
                    () -> pos);
        }
        return lines;
    }
}
