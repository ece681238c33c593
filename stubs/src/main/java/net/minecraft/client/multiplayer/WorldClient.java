/* Stand-in for Minecraft 1.12.2: the client's copy of the world; the particles spawned in it are recorded. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

public class WorldClient extends World {
    /** The particles spawned, in order. */
    public final List<EnumParticleTypes> particles = new ArrayList<>();

    public WorldClient(int dimension) {
        super(true, dimension);
    }

    @Override
    public void spawnParticle(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
                              int... parameters) {
        particles.add(type);
    }
}
