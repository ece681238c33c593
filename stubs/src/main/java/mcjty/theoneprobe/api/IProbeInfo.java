/* Stand-in for The One Probe 1.12: the panel a provider fills. Text between STARTLOC and ENDLOC is a key the client
   translates. */
package mcjty.theoneprobe.api;

public interface IProbeInfo {
    String STARTLOC = "{*";
    String ENDLOC = "*}";

    ITextStyle defaultTextStyle();

    IProbeInfo text(String text, ITextStyle style);
}
