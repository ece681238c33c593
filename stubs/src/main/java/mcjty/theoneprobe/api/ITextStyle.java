/* Stand-in for The One Probe 1.12: how a line of text is laid out in the probe's panel. */
package mcjty.theoneprobe.api;

public interface ITextStyle {
}
