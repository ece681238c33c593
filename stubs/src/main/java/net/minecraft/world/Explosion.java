/* Stand-in for Minecraft 1.12.2: an explosion, as far as blocks are asked their resistance to one. */
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;

public class Explosion {
    private final World world;
    private final Entity exploder;
    private final Vec3d position;
    private final float size;

    public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size) {
        this.world = world;
        this.exploder = exploder;
        this.position = new Vec3d(x, y, z);
        this.size = size;
    }

    public World getWorld() { return world; }
    @Nullable public Entity getExploder() { return exploder; }
    public Vec3d getPosition() { return position; }
    public float getSize() { return size; }
}
