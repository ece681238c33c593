/* Stand-in for Minecraft 1.12.2: a hostile mob. */
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityLivingBase implements IMob {
    public EntityMob(World world) {
        super(world);
    }
}
