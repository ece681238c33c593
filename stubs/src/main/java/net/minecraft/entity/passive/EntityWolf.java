/* Stand-in for Minecraft 1.12.2: a wolf, a pet of the tests. */
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
    public EntityWolf(World world) {
        super(world);
        setSize(0.6F, 0.85F);
    }
}
