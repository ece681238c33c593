/* Stand-in for The One Probe 1.12: where the probe's ray hit. */
package mcjty.theoneprobe.api;

import net.minecraft.util.math.BlockPos;

public interface IProbeHitData {
    BlockPos getPos();
}
