/* Stand-in for The One Probe 1.12: how much the probe shows; the stand-in's probe shows the normal panel only. */
package mcjty.theoneprobe.api;

public enum ProbeMode {
    NORMAL
}
