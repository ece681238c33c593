/* Stand-in for Minecraft 1.12.2: the server's world. */
package net.minecraft.world;

import net.minecraft.util.EnumParticleTypes;

public class WorldServer extends World {
    public WorldServer(int dimension) {
        super(false, dimension);
    }

    /** The server form: count particles spread by the offsets. */
    public void spawnParticle(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy,
                              double dz, double speed, int... parameters) {
    }
}
