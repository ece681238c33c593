/* Stand-in for The One Probe 1.12: how much the probe shows: normal, with sneak held, or in debug. */
package mcjty.theoneprobe.api;

public enum ProbeMode {
    NORMAL,
    EXTENDED,
    DEBUG
}
