/* Stand-in for The One Probe 1.12: the API a mod gets by asking over IMC ("getTheOneProbe"). */
package mcjty.theoneprobe.api;

public interface ITheOneProbe {
    void registerProvider(IProbeInfoProvider provider);
}
