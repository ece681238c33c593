/* Stand-in for Minecraft 1.12.2: the camera's offset from the viewing entity; the stand-in's camera sits in it. */
package net.minecraft.client.renderer;

import net.minecraft.util.math.Vec3d;

public class ActiveRenderInfo {
    public static Vec3d getCameraPosition() {
        return Vec3d.ZERO;
    }
}
